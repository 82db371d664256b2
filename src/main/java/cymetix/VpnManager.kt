package cymetix

import android.content.Context
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import tunnel.VpnTunnel
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Builds the VPN interface (address, routes, DNS, MTU) from [VpnSettings] and runs tun2socks
 * ([CymeTixThread]) on it, pointed at the local SOCKS server. One instance is shared
 * ([instance]); [callback] is the tunnel that currently owns it.
 */
class VpnManager(@Volatile var callback: VpnCallback, val owner: Any?) {

    /**
     * createVpnBuilder returns Any, but establish casts the result to VpnService.Builder, so any
     * other type throws ClassCastException there.
     */
    interface VpnCallback {
        fun getAppName(): String
        fun getVpnService(): VpnService
        fun createVpnBuilder(): Any
        fun onVpnConnected()
        fun onVpnDisconnected()
        fun onTunnelConnected()
        fun logMessage(level: VpnLogLevel, message: String?)
        fun logInfo(message: String?)
        fun logInfoResource(resId: Int, notifyUser: Boolean)
        fun logAtLevel(level: VpnLogLevel, resId: Int, args: Array<String>, notifyUser: Boolean)

        enum class VpnLogLevel { INFO, DEBUG, ERROR }
    }

    companion object {
        @JvmStatic
        @Volatile
        var instance: VpnManager? = null

        @JvmStatic
        val instanceLock = Any()

        /** Address of the VPN interface and of the virtual router tun2socks puts behind it. */
        const val VPN_ADDRESS = "10.0.0.1"
        const val VPN_PREFIX = 24
        const val ROUTER_ADDRESS = "10.0.0.2"
        const val ROUTER_NETMASK = "255.255.255.0"

        /**
         * Opens the tun device of a configured builder (VpnService.Builder.establish). A host
         * without tun devices (the JVM) puts a stand-in here.
         */
        @JvmStatic
        @Volatile
        var establisher: (VpnService.Builder) -> ParcelFileDescriptor? = { it.establish() }
    }

    /**
     * These are atomics because prepare is not synchronized and may set them while start or update
     * read them.
     */
    val prepared = AtomicBoolean(false)
    val revoked = AtomicBoolean(false)

    private var vpnInterface: ParcelFileDescriptor? = null
    private var tunnelThread: CymeTixThread? = null

    /**
     * The VPN permission must still be granted to the app (VpnService.prepare gives null).
     */
    fun prepare(settings: VpnSettings): Boolean {
        // A non-null intent means the user has not approved the VPN for this app. The intent is
        // not launched here, and start and update refuse while revoked stays set.
        val intent = VpnService.prepare(callback.getVpnService())
        if (intent != null) {
            revoked.set(true)
            callback.logMessage(VpnCallback.VpnLogLevel.ERROR, "vpn permission is not granted")
            return false
        }
        prepared.set(true)
        return true
    }

    @Synchronized
    fun start(settings: VpnSettings): Boolean {
        // Both checks are needed, so start runs only after a successful prepare and never after a
        // refusal.
        if (!prepared.get() || revoked.get()) return false
        val pfd = establish(settings) ?: return false
        vpnInterface = pfd
        // This fires before tun2socks starts. onTunnelConnected follows later, from the thread's
        // onStart.
        callback.onVpnConnected()
        startTunnel(pfd, settings)
        return true
    }

    /**
     * A new SOCKS address or DNS after a reconnect: the interface is built again and tun2socks
     * restarted on it.
     */
    @Synchronized
    fun update(settings: VpnSettings): Boolean {
        if (!prepared.get() || revoked.get()) return false
        // The old thread gives up the interface before the new one is built.
        stopTunnel()
        val old = vpnInterface
        // If this fails, the tunnel is already stopped and the old interface stays held in
        // vpnInterface.
        val pfd = establish(settings) ?: return false
        vpnInterface = pfd
        // The old descriptor is closed only after the new one is established and stored.
        closeQuietly(old)
        startTunnel(pfd, settings)
        return true
    }

    @Synchronized
    fun stop() {
        // The thread is interrupted before its descriptor is closed.
        stopTunnel()
        closeQuietly(vpnInterface)
        vpnInterface = null
    }

    private fun establish(settings: VpnSettings): ParcelFileDescriptor? {
        val builder = callback.createVpnBuilder() as VpnService.Builder
        builder.setSession(callback.getAppName())
        builder.setMtu(settings.mtu)
        // Literal addresses only, so InetAddress.getByName does no lookup.
        builder.addAddress(InetAddress.getByName(VPN_ADDRESS), VPN_PREFIX)
        for (route in settings.excludeIpList) {
            val parts = route.split("/")
            builder.addRoute(InetAddress.getByName(parts[0]), parts[1].toInt())
        }
        for (dns in settings.dnsServers) {
            // Unlike the literals above, a host name here would make getByName resolve it.
            builder.addDnsServer(InetAddress.getByName(dns))
        }
        if (settings.enableFilterApps) {
            for (app in settings.listAppsFilterApps) {
                // A builder cannot mix allowed and disallowed applications, so one mode is used
                // for the whole list.
                try {
                    if (settings.enableBypassMode) builder.addDisallowedApplication(app) else builder.addAllowedApplication(app)
                } catch (e: PackageManager.NameNotFoundException) {
                    callback.logMessage(VpnCallback.VpnLogLevel.ERROR, "app not found: $app")
                }
            }
        }
        val pfd = establisher(builder)
        // establish gives null when the app is no longer prepared. The callers then return false.
        if (pfd == null) {
            callback.logMessage(VpnCallback.VpnLogLevel.ERROR, "vpn interface was not established")
        }
        return pfd
    }

    private fun startTunnel(pfd: ParcelFileDescriptor, settings: VpnSettings) {
        // The callback is captured now, so a later change to callback does not redirect this
        // thread's logs or events.
        val owner = callback
        val tunnelCallback = object : VpnTunnel.VpnCallback {
            override fun log(level: VpnTunnel.VpnCallback.VpnLogLevel, message: String) {
                val mapped = when (level) {
                    VpnTunnel.VpnCallback.VpnLogLevel.INFO -> VpnCallback.VpnLogLevel.INFO
                    VpnTunnel.VpnCallback.VpnLogLevel.DEBUG -> VpnCallback.VpnLogLevel.DEBUG
                    VpnTunnel.VpnCallback.VpnLogLevel.ERROR -> VpnCallback.VpnLogLevel.ERROR
                }
                owner.logMessage(mapped, message)
            }

            override fun getContext(): Context = owner.getVpnService()
        }
        // tun2socks takes one udpgw server; of a list "a:p;b:p" the first is used.
        val udpgw = if (settings.udpForward) settings.udpResolver?.split(";")?.firstOrNull { it.isNotBlank() }?.trim() else null
        val thread = CymeTixThread(
            tunnelCallback, pfd, settings.mtu, ROUTER_ADDRESS, ROUTER_NETMASK,
            settings.socksServerAddress, udpgw, null, settings.transparentDns
        )
        // The listener is set before start so onStart cannot be missed.
        thread.listener = object : CymeTixThread.TunnelListener {
            override fun onStart() {
                owner.onTunnelConnected()
            }

            override fun onStop() {
                // Only the thread still in charge reports the end; one replaced by stop or
                // update ends quietly.
                val current = synchronized(this@VpnManager) { tunnelThread === thread }
                if (current) {
                    owner.onVpnDisconnected()
                }
            }
        }
        // The field is assigned before start, so a thread that ends at once still finds itself
        // current in onStop.
        tunnelThread = thread
        thread.start()
    }

    private fun stopTunnel() {
        val thread = tunnelThread ?: return
        // The field is cleared before the interrupt, so the stopped thread's onStop sees it is no
        // longer in charge.
        tunnelThread = null
        // The interrupt only asks the thread to end. Nothing here waits for it.
        thread.interrupt()
    }

    private fun closeQuietly(pfd: ParcelFileDescriptor?) {
        // Close errors are swallowed so stop and update always finish updating their state.
        try {
            pfd?.close()
        } catch (ignored: Exception) {
        }
    }
}
