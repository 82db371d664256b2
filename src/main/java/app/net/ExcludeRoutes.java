package app.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes for the VPN interface: all of IPv4 except the server the tunnel itself connects to, so
 * the SSH (or proxy) connection does not loop back into the VPN.
 */
public final class ExcludeRoutes {
    private ExcludeRoutes() {
    }

    /**
     * 0.0.0.0/0 minus excluded/32, as CIDR strings ("a.b.c.d/len"): one route per prefix length,
     * each the sibling of the excluded address's prefix, except those inside 127.0.0.0/8. Without
     * an IPv4 address to leave out the whole range is routed.
     */
    public static List<String> compute(InetAddress excluded) {
        List<String> routes = new ArrayList<>();
        if (!(excluded instanceof Inet4Address)) {
            routes.add("0.0.0.0/0");
            return routes;
        }
        byte[] b = excluded.getAddress();
        long address = ((b[0] & 0xffL) << 24) | ((b[1] & 0xffL) << 16) | ((b[2] & 0xffL) << 8) | (b[3] & 0xffL);
        for (int length = 1; length <= 32; length++) {
            long bit = 1L << (32 - length);
            // The & keeps the mask to 32 bits, because shifting a long carries bits above bit 31.
            long mask = (0xffffffffL << (32 - length)) & 0xffffffffL;
            long sibling = (address ^ bit) & mask;
            // Loopback never goes through the VPN, and VpnService.Builder refuses such routes.
            if ((sibling >>> 24) == 127) {
                continue;
            }
            routes.add(toDotted(sibling) + "/" + length);
        }
        return routes;
    }

    private static String toDotted(long address) {
        return ((address >> 24) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 8) & 0xff) + "." + (address & 0xff);
    }
}
