package client

import android.content.Context
import domain.logger.LogItem
import sshservice.TunnelBinder
import vpn.state.StateInfo

/**
 * The VPN service client under the callback names MainActivityViewModel uses; the binding itself
 * is [TunnelBinder]'s.
 */
class VpnClient(context: Context, callback: Callback) {

    interface Callback {
        fun onConnectedChanged(connected: Boolean)
        fun onDuration(duration: Long?)
        fun onLogItem(logItem: LogItem)
        fun onMessage(string: String)
        fun onStateInfo(stateInfo: StateInfo)
    }

    private val binder = TunnelBinder(context, object : TunnelBinder.Listener {
        override fun onMessage(str: String) = callback.onMessage(str)
        override fun onLogEntry(logEntry: LogItem) = callback.onLogItem(logEntry)
        override fun onStatusChanged(vpnStatus: StateInfo) = callback.onStateInfo(vpnStatus)
        override fun onProfileId(profileId: Long?) = callback.onDuration(profileId)
        override fun onConnected(value: Boolean) = callback.onConnectedChanged(value)
    })

    fun bind() = binder.bind()

    fun unbind() = binder.unbind()
}
