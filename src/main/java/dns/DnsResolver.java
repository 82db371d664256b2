package dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Name resolution and process helpers for the tunnel.
 */
public final class DnsResolver {
    private DnsResolver() {
    }

    /**
     * Resolves a host name or literal address; an unknown host is a configuration error.
     */
    public static InetAddress resolve(String host) {
        try {
            // A literal address is parsed without a lookup, but a host name triggers a blocking
            // lookup. On Android's main thread that fails with NetworkOnMainThreadException.
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            // The exception is unchecked, so callers need no throws clause; the cause keeps the
            // original UnknownHostException.
            throw new IllegalArgumentException("Unknown host: " + host, e);
        }
    }

    /**
     * The first DNS server of the active network, or null when there is none.
     */
    public static String getDnsServer(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        // getActiveNetwork() needs the ACCESS_NETWORK_STATE permission. With no connected network
        // it yields null, and this method returns null.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return null;
        }
        LinkProperties properties = cm.getLinkProperties(network);
        if (properties == null) {
            return null;
        }
        List<InetAddress> servers = properties.getDnsServers();
        // Only the first server is used. An empty list returns null rather than throwing.
        return servers.isEmpty() ? null : servers.get(0).getHostAddress();
    }

    /**
     * Kills this process's child processes whose executable has the given file name (a tun2socks
     * left over from an earlier run).
     */
    public static void killProcess(String name) {
        int myPid = android.os.Process.myPid();
        // listFiles() returns null if /proc cannot be read; in that case nothing is killed.
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            int pid;
            try {
                // Non-numeric entries such as self or net are not processes and are skipped.
                pid = Integer.parseInt(entry.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                String stat = new String(Files.readAllBytes(new File(entry, "stat").toPath()), StandardCharsets.UTF_8);
                // pid (comm) state ppid ...: the comm may hold spaces, so parse after the last ')'
                String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
                // For example, "1234 (my app) S 567 ..." becomes "S 567 ...", so fields[1] is the
                // parent pid 567. Only direct children of this process match.
                if (Integer.parseInt(fields[1]) != myPid) {
                    continue;
                }
                String cmdline = new String(Files.readAllBytes(new File(entry, "cmdline").toPath()), StandardCharsets.UTF_8);
                // cmdline is NUL-separated and its first item is the executable path. getName()
                // drops the directories, so "/a/b/tool" compares as "tool".
                int end = cmdline.indexOf('\0');
                String executable = end >= 0 ? cmdline.substring(0, end) : cmdline;
                if (new File(executable).getName().equals(name)) {
                    // SIGKILL cannot be caught, so the child gets no chance to clean up before it
                    // ends.
                    android.os.Process.sendSignal(pid, android.os.Process.SIGNAL_KILL);
                }
            } catch (Exception ignored) {
                // the process ended meanwhile, or is not readable
            }
        }
    }
}
