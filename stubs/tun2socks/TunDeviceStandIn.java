// Stands in for the kernel tun device that VpnService.Builder.establish() opens, which a JVM host
// does not have (and Robolectric's VpnService.Builder can't establish). establish() hands back a
// descriptor on an empty temporary file instead: the code around it (VpnManager, CymeTixThread) runs,
// no packets flow. Put it in place with VpnManager.setEstablisher(...) on such a host.
package tun2socks;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public final class TunDeviceStandIn {
    private TunDeviceStandIn() {
    }

    public static ParcelFileDescriptor establish(VpnService.Builder builder) {
        try {
            File file = File.createTempFile("tun", ".dev");
            file.deleteOnExit();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            return null;
        }
    }
}
