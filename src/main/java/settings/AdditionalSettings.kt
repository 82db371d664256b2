package settings

import com.evnetec.sksplus.domain.model.VpnSettings
import dao.PrefsStore

/**
 * The tunnel settings from the settings screens (default SharedPreferences), as VpnSettings for
 * TunnelSshService. An unset or non-numeric value takes the default below.
 */
fun PrefsStore.toAdditionalSettings(): VpnSettings {
    val prefs = getDefaultPreferences()
    // Screens store numbers as text: " 7 " trims to 7, while "abc" gives the default.
    fun intOf(key: String, default: Int): Int =
        prefs.getString(key, null)?.trim()?.toIntOrNull() ?: default

    // A missing list gives no apps; otherwise ConfigLinesParser splits the text.
    val apps = prefs.getString("listOfAppsFilterAppsKey", null)
    // Several Int arguments sit side by side, so a swapped order still compiles. Keep this order
    // in step with VpnSettings' constructor.
    return VpnSettings(
        intOf("sshReconnectTry", DEFAULT_RECONNECT_TRIES),
        intOf("sshReconnectTime", DEFAULT_RECONNECT_TIME),
        // No screen or key sets the wake lock or the MTU: they keep these values.
        DEFAULT_WAKE_LOCK,
        intOf("keepAliveTime", DEFAULT_KEEP_ALIVE),
        prefs.getBoolean("enableFilterAppsKey", false),
        prefs.getBoolean("enableBypassModeFilterAppsKey", false),
        if (apps == null) emptyList() else PrefsStore.ConfigLinesParser(null).splitLines(apps),
        DEFAULT_MTU
    )
}

const val DEFAULT_RECONNECT_TRIES = 3
const val DEFAULT_RECONNECT_TIME = 5
const val DEFAULT_KEEP_ALIVE = 0
const val DEFAULT_WAKE_LOCK = false
const val DEFAULT_MTU = 1500
