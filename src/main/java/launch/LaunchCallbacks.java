package launch;

import com.evnetec.sksplus.vpnbase.LaunchVpn;

/**
 * Implemented by the generated activity component; LaunchVpn's Hilt base casts it to this type to
 * fill LaunchVpn's fields.
 */
public interface LaunchCallbacks {
    /**
     * Fills the injected fields of the given activity.
     */
    void injectLaunchVpn(LaunchVpn activity);
}
