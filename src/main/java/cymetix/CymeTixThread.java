/*
 * Starts the tunnel's native helper as a child process and keeps it running for as long as this
 * thread runs. run builds the command line from the constructor's values and launches the child.
 * It then starts one reader thread each for the child's stderr and stdout, which route lines to
 * the service log, passes the VPN descriptor over a filesystem socket, and blocks until the child
 * exits. interrupt, called from another thread, stops the readers and destroys the child; it and
 * run both guard the shared reader list with this object's lock. The listener gets onStart before
 * launch and onStop after run ends, including after a caught failure.
 */
package cymetix;

import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import concurrent.Threads;

import dns.DnsResolver;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Lambda;

import kotlin.io.CloseableKt;

import kotlin.Unit;

import tunnel.VpnTunnel.VpnCallback;

/**
 * Runs the cymetix native binary as a child process for the lifetime of this thread, hands it
 * the VPN interface descriptor and forwards its output to the service log.
 */
public final class CymeTixThread extends Thread {
    public final VpnCallback service;
    public final ParcelFileDescriptor vpnInterface;
    public final int mtu;
    public final String vpnIpAddress;
    public final String netmask;
    public final InetSocketAddress socksServerAddress;
    public final String udpgwServerAddress;
    public final String dnsGatewayAddress;
    public final boolean udpgwTransparentDns;
    /**
     * Reader threads for the child's output; they are added in run and drained in interrupt, each
     * access synchronized on this.
     */
    public final List<Thread> threads;
    /**
     * Set by run once the child starts and cleared by both run and interrupt, so it is read and
     * written from two threads.
     */
    public Process process;
    /**
     * Read once at the start and once at the end of run, so it must be set before start for
     * onStart to fire.
     */
    public CymeTixThread.TunnelListener listener;

    public CymeTixThread(VpnCallback service, ParcelFileDescriptor vpnInterface, int mtu, String vpnIpAddress, String netmask, InetSocketAddress socksServerAddress, String udpgwServerAddress, String dnsGatewayAddress, boolean udpgwTransparentDns) {
        super();
        this.service = service;
        this.vpnInterface = vpnInterface;
        this.mtu = mtu;
        this.vpnIpAddress = vpnIpAddress;
        this.netmask = netmask;
        this.socksServerAddress = socksServerAddress;
        this.udpgwServerAddress = udpgwServerAddress;
        this.dnsGatewayAddress = dnsGatewayAddress;
        this.udpgwTransparentDns = udpgwTransparentDns;
        this.threads = new ArrayList<>();
    }

    /**
     * Connects to the child's control socket and sends fd as ancillary data, retrying while the
     * socket is not ready yet. The sleep comes before every attempt, so the delays are 50, 100,
     * 200, 400, 800, 1600 and 3200 ms, about 6.35 s in all before the last IOException is
     * rethrown; an InterruptedException from the sleep ends it at once.
     */
    public void sendFdToSocket(FileDescriptor fd, String sockPath) throws IOException, InterruptedException {
        this.service.log(VpnCallback.VpnLogLevel.DEBUG, "Sending Fd to sock");
        int timeout = 0;

        // retries with a doubling delay, seven attempts at most
        while(true) {
            try {
                Thread.sleep(50L << timeout);
                LocalSocket sock = new LocalSocket();
                Throwable failure = null;

                try {
                    sock.connect(new LocalSocketAddress(sockPath, LocalSocketAddress.Namespace.FILESYSTEM));
                    // Descriptors ride on the next write, so they must be set before the byte
                    // below is written.
                    sock.setFileDescriptorsForSend(new FileDescriptor[]{fd});
                    OutputStream outputStream = sock.getOutputStream();
                    // A Unix socket delivers passed descriptors only together with at least one
                    // data byte, so a single byte is written.
                    outputStream.write(42);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    // Closes the socket whether or not the send worked; if close also fails, the
                    // send's exception stays the one thrown.
                    CloseableKt.closeFinally(sock, failure);
                }

                return;
            } catch (IOException e) {
                // timeout counts failed attempts; after the seventh failure (timeout 6) the error
                // propagates to run.
                if (timeout > 5) {
                    throw e;
                }

                ++timeout;
            }
        }
    }

    @Override
    public void interrupt() {
        // Setting the flag first makes a sleep or waitFor in run end with InterruptedException,
        // which run logs at DEBUG.
        super.interrupt();
        synchronized(this) {
            // Given the binary's file name, the same one run launches.
            DnsResolver.killProcess("libtun2socks.so");

            // Each reader is interrupted separately so that one failure does not stop the others.
            for (Thread thread : this.threads) {
                try {
                    thread.interrupt();
                } catch (Exception ignored) {
                }
            }

            this.threads.clear();
            Process process = this.process;
            if (process != null) {
                // Destroying the child closes its output, which ends the reader loops and lets
                // waitFor in run return.
                process.destroy();
            }

            this.process = null;
        }
    }

    @Override
    public void run() {
        CymeTixThread.TunnelListener startListener = this.listener;
        if (startListener != null) {
            startListener.onStart();
        }

        try {
            // The binary is packaged in the app's native library directory and is run from there.
            String libraryDir = this.service.getContext().getApplicationInfo().nativeLibraryDir;
            File binaryFile = new File(libraryDir, "libtun2socks.so");
            if (!binaryFile.exists()) {
                throw new IOException("Bin cymetix is not found");
            }

            String filePath = binaryFile.getAbsolutePath();
            Context context = this.service.getContext();
            File dataDir;
            // From API 24 the data directory comes from ContextCompat; earlier it is taken from
            // ApplicationInfo and may be null, in which case the socket path is relative.
            if (Build.VERSION.SDK_INT >= 24) {
                dataDir = ContextCompat.getDataDir(context);
            } else {
                String dataDirPath = context.getApplicationInfo().dataDir;
                dataDir = dataDirPath != null ? new File(dataDirPath) : null;
            }
            // The child gets this path through --sock and sendFdToSocket connects to it, so both
            // sides use one path; a data directory /data/data/app gives /data/data/app/sock_path.
            String sockPath = (new File(dataDir, "sock_path")).getAbsolutePath();
            List<String> command = ArraysKt.toMutableList(new String[]{filePath, "--netif-ipaddr", this.vpnIpAddress, "--netif-netmask", this.netmask, "--socks-server-addr", this.socksServerAddress.getHostString() + ":" + this.socksServerAddress.getPort(), "--tunmtu", String.valueOf(this.mtu), "--tunfd", String.valueOf(this.vpnInterface.getFd()), "--sock", sockPath, "--loglevel", "4"});
            // The UDP gateway flags are added only when an address is given; without one, the
            // transparent-DNS setting is ignored.
            if (this.udpgwServerAddress != null) {
                if (this.udpgwTransparentDns) {
                    command.add("--udpgw-transparent-dns");
                }

                command.add("--udpgw-remote-server-addr");
                command.add(this.udpgwServerAddress);
            }

            if (this.dnsGatewayAddress != null) {
                command.add("--dnsgw");
                command.add(this.dnsGatewayAddress);
            }

            File workDir = ContextCompat.getNoBackupFilesDir(this.service.getContext());
            // The child runs with the no-backup files directory as its working directory.
            Process process = (new ProcessBuilder(command)).directory(workDir).start();
            this.process = process;
            if (process != null) {
                String binaryPath = CollectionsKt.first(command);
                File commandFile = new File(binaryPath);
                String processName = FilesKt.getNameWithoutExtension(commandFile);
                // Prefixes each output line with "CymeTix: " and logs it at DEBUG; both readers
                // share one instance.
                final class LogLineHandler extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        String line = (String) o;
                        CymeTixThread.this.service.log(VpnCallback.VpnLogLevel.DEBUG, "CymeTix: " + line);
                        return Unit.INSTANCE;
                    }
                    LogLineHandler() {
                        super(1);
                    }
                }

                LogLineHandler logLineHandler = new LogLineHandler();
                // Adding under the lock keeps interrupt from clearing the list while it is being
                // filled.
                synchronized(this) {
                    // Names come from the binary name without extension, so libtun2socks.so yields
                    // stderr-libtun2socks and stdout-libtun2socks.
                    this.threads.add(Threads.startThread(false, false, (ClassLoader)null, "stderr-" + processName, 0, new StderrReader(process, logLineHandler), 23));
                    this.threads.add(Threads.startThread(false, false, (ClassLoader)null, "stdout-" + processName, 0, new StdoutReader(process, logLineHandler), 23));
                }
                FileDescriptor vpnFileDescriptor = this.vpnInterface.getFileDescriptor();
                // hands the tun interface to cymetix over its control socket
                this.sendFdToSocket(vpnFileDescriptor, sockPath);
                // Blocks until the child exits or this thread is interrupted.
                process.waitFor();
            }
        } catch (IOException e) {
            this.service.log(VpnCallback.VpnLogLevel.ERROR, "CymeTix Error: " + e.getMessage());
            // A child that never got its descriptor is stopped here; its readers end with its output.
            Process started = this.process;
            if (started != null) {
                started.destroy();
            }
        } catch (Exception e) {
            // Other failures, including an InterruptedException from an interrupt, are logged only
            // at DEBUG, and the child is not destroyed in this branch.
            this.service.log(VpnCallback.VpnLogLevel.DEBUG, "CymeTix Error: " + e);
        }

        // Cleared on every path that reaches here, before onStop is called.
        this.process = null;
        CymeTixThread.TunnelListener stopListener = this.listener;
        if (stopListener != null) {
            stopListener.onStop();
        }
    }

    /**
     * Both callbacks run on this thread, around the whole body of run.
     */
    public static interface TunnelListener {
        void onStart();

        void onStop();
    }
}
