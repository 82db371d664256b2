package tunnel;

import android.content.Context;

/**
 * What CymeTixThread (the tun2socks process runner) needs from its owner.
 */
public interface VpnTunnel {
    interface VpnCallback {
        enum VpnLogLevel {
            INFO,
            DEBUG,
            ERROR
        }

        /**
         * Every message carries one of the three levels above.
         */
        void log(VpnLogLevel level, String message);

        Context getContext();
    }
}
