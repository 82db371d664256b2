package connector

import android.content.Context
import app.launch.IServiceStatus
import domain.logger.LogItem
import sshservice.TunnelBinder
import vpn.state.StateInfo

/**
 * The VPN service client under the callback names ProfilesViewModel uses; the binding itself is
 * [TunnelBinder]'s, and [service] is the bound service while the binding lasts.
 */
class VpnConnector(context: Context, callback: Callback) {

    interface Callback {
        fun onVpnState(state: StateInfo)
        fun onConnectedProfileId(profileId: Long?)
        fun onVpnRunning(isRunning: Boolean)
        fun onLog(message: String)
        fun onLogItem(logItem: LogItem)
    }

    private val binder = TunnelBinder(context, object : TunnelBinder.Listener {
        override fun onMessage(str: String) = callback.onLog(str)
        override fun onLogEntry(logEntry: LogItem) = callback.onLogItem(logEntry)
        override fun onStatusChanged(vpnStatus: StateInfo) = callback.onVpnState(vpnStatus)
        override fun onProfileId(profileId: Long?) = callback.onConnectedProfileId(profileId)
        override fun onConnected(value: Boolean) = callback.onVpnRunning(value)
    })

    val service: IServiceStatus?
        get() = binder.service

    fun bind() = binder.bind()

    fun unbind() = binder.unbind()
}
