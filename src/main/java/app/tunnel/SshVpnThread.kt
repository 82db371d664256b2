/*
 * Runs an SSH tunnel and a VPN interface on top of it on a dedicated thread, retrying the
 * connection and reporting progress to the owning service and its bound clients. run drives a
 * retry loop that waits for a network, connects SSH, then starts the VPN through the shared
 * cymetix VpnManager over the local SOCKS5 server. After a successful start it blocks on stopLatch
 * until stopConnection or reconnect releases it. The three atomic flags are set before teardown
 * starts, so that callbacks fired during teardown can tell a requested stop or reconnect from an
 * unexpected drop. On every exit path, run tears down the tunnel, unregisters its network callback
 * and may kill the service.
 */
package app.tunnel

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.RemoteException
import android.util.Log
import dns.DnsResolver
import app.net.ExcludeRoutes
import socks.Socks5Proxy
import com.evnetec.sksplus.R
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService
import domain.logger.LogConfig.LogLevel as Level
import cymetix.VpnManager
import cymetix.VpnManager.VpnCallback
import cymetix.VpnSettings
import vpn.state.ConnectionState
import vpn.state.StateInfo
import vpn.state.ConnectionStateKt.getStateLabelRes
import vpn.state.ConnectionStateKt.getStatePriority
import vpn.state.ConnectionStateKt.isActive
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one SSH-backed VPN session on its own thread and also serves as the cymetix callback. The
 * flags stopping, reconnecting and connected steer the retry loop in run; stopLatch and
 * networkLatch are the points where that loop blocks.
 */
class SshVpnThread(
    parentService: TunnelSshService,
    val connectivityManager: ConnectivityManager,
    val connectionConfig: ConnectionSettings
) : Runnable, VpnManager.VpnCallback {

    override fun getAppName(): String {
        return vpnService.getString(R.string.app_name)
    }

    override fun getVpnService(): VpnService {
        return vpnService
    }

    /**
     * Returns a VpnService.Builder bound to the owning service, typed as Any for the cymetix
     * callback interface.
     */
    override fun createVpnBuilder(): Any {
        return vpnService.Builder()
    }

    @TargetApi(23)
    override fun onVpnConnected() {
        logResource(Level.INFO, R.string.vpn_connected, emptyArray(), true)
    }

    /**
     * stopTunnel and reconnect set stopping or reconnecting before calling stopTunnelService, so a
     * disconnect reported during that teardown does not start a second stop.
     */
    override fun onVpnDisconnected() {
        logRedacted(Level.DEBUG, "vpn disconnected")
        if (!stopping.get() && !reconnecting.get()) {
            stopConnection()
        }
    }

    override fun onTunnelConnected() {
        logResource(Level.INFO, R.string.tunnel_connected, emptyArray(), true)
    }

    override fun logMessage(level: VpnCallback.VpnLogLevel, message: String?) {
        // Null messages are dropped, and each cymetix level maps to the logger level of the same
        // name.
        if (message == null) return
        when (level) {
            VpnCallback.VpnLogLevel.INFO -> logRedacted(Level.INFO, message)
            VpnCallback.VpnLogLevel.DEBUG -> logRedacted(Level.DEBUG, message)
            VpnCallback.VpnLogLevel.ERROR -> logRedacted(Level.ERROR, message)
        }
    }

    override fun logInfo(message: String?) {
        logMessage(VpnCallback.VpnLogLevel.INFO, message)
    }

    override fun logInfoResource(resId: Int, notifyUser: Boolean) {
        logAtLevel(VpnCallback.VpnLogLevel.INFO, resId, emptyArray(), notifyUser)
    }

    override fun logAtLevel(level: VpnCallback.VpnLogLevel, resId: Int, args: Array<String>, notifyUser: Boolean) {
        when (level) {
            VpnCallback.VpnLogLevel.INFO -> logResource(Level.INFO, resId, args, notifyUser)
            VpnCallback.VpnLogLevel.DEBUG -> logResource(Level.DEBUG, resId, args, notifyUser)
            VpnCallback.VpnLogLevel.ERROR -> logResource(Level.ERROR, resId, args, notifyUser)
        }
    }

    /**
     * Fixed at construction: a profile with configProtect turns on host masking in both log
     * helpers and is passed to SshConnection.
     */
    val excludeIpEnabled = connectionConfig.profile.configProtect != null
    val context: Context = parentService
    /**
     * Created by run and replaced on each restart. stopConnection and reconnect count it down to
     * wake run after a successful connect.
     */
    var stopLatch: CountDownLatch? = null
    /**
     * While true, every exit from run ends with killService. Nothing in this class sets it to
     * false.
     */
    val stopServiceOnExit = AtomicBoolean(true)
    val networkAvailable = AtomicBoolean(false)
    var networkLatch: CountDownLatch? = null
    val ssh: SshConnection
    var vpnService: TunnelSshService = parentService
    /**
     * Tells startVpn whether to update the running interface or prepare and start a new one.
     * stopTunnelService clears it.
     */
    var vpnStarted = false
    val vpnManager: VpnManager

    /**
     * Registered at the start of run and unregistered on each of its exit paths.
     */
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networkAvailable.set(true)
            networkLatch?.countDown()
        }

        // For onlyMobileData profiles, any network that reports internet but no cellular transport
        // ends the session. For example, Wi-Fi with internet triggers the error broadcast and
        // stopConnection.
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            val c = connectionConfig.profile.configProtect
            if (c != null && c.onlyMobileData) {
                val mobileType = NetworkCapabilities.TRANSPORT_CELLULAR
                val internet = NetworkCapabilities.NET_CAPABILITY_INTERNET
                val isMobile = networkCapabilities.hasTransport(mobileType)
                val hasInternet = networkCapabilities.hasCapability(internet)
                if (hasInternet && !isMobile) {
                    logResource(Level.INFO, R.string.error_only_mobile_data, emptyArray(), true)
                    vpnService.broadcastStatus(R.string.error_only_mobile_data)
                    stopConnection()
                }
            }
        }

        // Only clears the flag and does not release networkLatch, so the next attempt waits for
        // onAvailable again.
        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d("SshVpnThread", "conection losted")
            networkAvailable.set(false)
        }
    }
    var stopping = AtomicBoolean(false)
    var reconnecting = AtomicBoolean(false)
    var connected = AtomicBoolean(false)

    init {
        // close reconnects only after a full successful start and outside a stop, so failures
        // during a connect attempt are left to run's catch blocks.
        this.ssh = SshConnection(this.context, this.connectionConfig, this.connectivityManager, this.excludeIpEnabled, object : SshConnection.ConnectionListener {
            override fun close() {
                if (connected.get() && !stopping.get()) {
                    reconnect()
                }
            }

            override fun log(level: Level, msg: String) {
                logRedacted(level, msg)
            }

            override fun updateState(state: ConnectionState, message: String?) {
                publishState(StateInfo(state, message))
            }

            override fun logResource(level: Level, resId: Int, args: Array<String>, notifyUser: Boolean) {
                this@SshVpnThread.logResource(level, resId, args, notifyUser)
            }
        })

        // Reuses the process-wide VpnManager and points its callback here. A new one is created
        // and published under instanceLock only when none exists.
        val currentInstance = VpnManager.instance
        currentInstance?.callback = this
        this.vpnManager = currentInstance ?: synchronized(VpnManager.instanceLock) {
            val newInstance = VpnManager(this, null)
            VpnManager.instance = newInstance
            newInstance
        }
    }

    // Masks the SSH server's host name and address in log output of protected profiles.
    fun logResource(level: Level, resId: Int, args: Array<String>, notifyUser: Boolean) {
        // Each argument has the host name replaced, then the host address if one is known. For
        // example, an argument naming the server's host becomes the same text with ******** in its
        // place.
        val newArgs = if (this.excludeIpEnabled) {
            args.mapTo(mutableListOf()) {
                val ip: String = this.ssh.excludeIp.hostName
                var temp = it.replace(ip, "********")
                this.ssh.excludeIp.hostAddress?.let { ip2 ->
                    temp = temp.replace(ip2, "********")
                }
                temp
            }.toTypedArray()
        } else {
            args
        }
        vpnService.log(level, resId, newArgs, notifyUser)
    }

    /**
     * Same masking as logResource, applied to free-form messages from SSH and cymetix before
     * they reach the service log.
     */
    fun logRedacted(level: Level, message: String) {
        var redacted = message
        // Unprotected profiles pass the message through unchanged.
        if (!this.excludeIpEnabled) {
            vpnService.logMessage(level, redacted)
        } else {
            val ip: String = this.ssh.excludeIp.hostName
            redacted = redacted.replace(ip, "********")
            this.ssh.excludeIp.hostAddress?.let {
                redacted = redacted.replace(it, "********")
            }
            vpnService.logMessage(level, redacted)
        }
    }

    /**
     * The flags are set before teardown, so onVpnDisconnected and the listener's close ignore the
     * drops this causes. Clearing stopping lets run's loop resume.
     */
    fun reconnect() {
        reconnecting.set(true)
        stopping.set(false)
        connected.set(false)

        logResource(Level.INFO, R.string.state_reconnecting, emptyArray(), true)
        stopTunnelService()
        ssh.disconnect()

        // Releasing both latches wakes run wherever it is blocked. Once it reaches
        // stopLatch.await, it sees reconnecting and restarts with attempt reset to 0.
        networkLatch?.countDown()
        stopLatch?.countDown()
    }

    /**
     * Updates the foreground notification, stores the state on the binder and pushes it to each
     * bound client.
     */
    fun publishState(state: StateInfo) {
        val service = vpnService
        synchronized(service) {
            if (service.isForeground) {
                // Only states whose priority is 1 count as connected. These states get the profile
                // name appended and the cloud icon.
                val isConnected = getStatePriority(state.state) == 1
                var message = service.getString(getStateLabelRes(state.state))
                val profileName = service.binder.profile?.name
                if (isConnected && profileName != null) {
                    message = "$message - $profileName"
                }
                val icon = if (isConnected) R.drawable.ic_cloud_black_24dp else R.drawable.ic_cloud_off_black_24dp
                service.showNotification(message, icon, isConnected)
            }
        }

        val binder = service.binder
        binder.status = state
        // A client whose call throws RemoteException is removed from the binder's client map, and
        // the remaining clients are still notified.
        binder.clients.entries.forEach { (key, client) ->
            try {
                client.onStatusChanged(state)
                client.onConnected(isActive(state))
            } catch (e: RemoteException) {
                binder.clients.remove(key)
            }
        }
    }

    /**
     * Must run after ssh.connect has started the SOCKS5 server, otherwise it throws IOException.
     * It shares this object's monitor with stopTunnelService.
     */
    @Throws(Exception::class)
    @Synchronized
    fun startVpn(c: ConnectionSettings) {
        val socksServerAddress = ssh.socksServer?.let { server ->
            val proxy = server.proxy as Socks5Proxy
            // The VPN is pointed at the address and port the local SOCKS5 server socket is bound
            // to.
            InetSocketAddress(proxy.serverSocket.inetAddress, proxy.serverSocket.localPort)
        } ?: throw IOException("socks5 is not started")

        // The exclusion list passed to the VPN is computed from the SSH server address.
        val excludeIpList = ExcludeRoutes.compute(ssh.excludeIp)

        logRedacted(Level.INFO, "starting vpn..")
        logRedacted(Level.INFO, "starting tunnel service")

        val dns = if (c.profile.isDnsCustom) {
            c.profile.dnsCustom.toList()
        } else {
            arrayOf(DnsResolver.getDnsServer(this.context) ?: "1.1.1.1").toList()
        }

        val vpnSettings = VpnSettings(
            socksServerAddress = socksServerAddress,
            transparentDns = c.profile.isDnsForward,
            dnsServers = dns,
            dnsCustom = c.profile.isDnsCustom,
            udpForward = c.profile.isUdpgwForward,
            udpResolver = c.profile.udpgwResolver,
            excludeIpList = excludeIpList,
            mtu = c.vpnSettings.sizeMtu,
            enableFilterApps = c.vpnSettings.enableFilterApps,
            enableBypassMode = c.vpnSettings.enableBypassMode,
            listAppsFilterApps = c.vpnSettings.listAppsFilterApps,
            socksUser = null,
            socksPassword = null
        )

        // While the interface is up, settings are applied in place. A false return becomes an
        // exception, which run's generic catch logs before the next attempt.
        if (this.vpnStarted) {
            if (!this.vpnManager.update(vpnSettings)) throw Exception("application is not prepared or revoked")
            Log.i("TunnelSSHManager", "VPN service running")
        } else {
            // The prepared and revoked flags are reset under the manager's own monitor before
            // prepare. Both prepare and start must succeed before vpnStarted is set.
            val prepared = synchronized(this.vpnManager) {
                this.vpnManager.prepared.set(false)
                this.vpnManager.revoked.set(false)
                this.vpnManager.prepare(vpnSettings)
            }
            if (!prepared || !this.vpnManager.start(vpnSettings)) throw Exception("application is not prepared or revoked")
            Log.i("TunnelSSHManager", "VPN service running")
            this.vpnStarted = true
        }
    }

    /**
     * stopping is raised first so the listener's close and onVpnDisconnected do not trigger a
     * reconnect or another stop. Unlike stopConnection, this does not release the latches.
     */
    fun stopTunnel() {
        stopping.set(true)
        reconnecting.set(false)
        connected.set(false)

        stopTunnelService()
        ssh.disconnect()
    }

    /**
     * Only the first call, while stopping is still false, logs and tears down. Every call releases
     * both latches so run can leave its waits.
     */
    fun stopConnection() {
        logRedacted(Level.DEBUG, "stopConnection")
        if (!stopping.get()) {
            logResource(Level.INFO, R.string.log_stopping_service, emptyArray(), true)
            stopTunnel()
        }
        networkLatch?.countDown()
        stopLatch?.countDown()
    }

    @Synchronized
    fun stopTunnelService() {
        logRedacted(Level.INFO, "stopping tunnel service")
        vpnManager.stop()
        vpnStarted = false
    }

    /**
     * Clears the flags left by any earlier run, then registers for network changes before the
     * first wait depends on networkAvailable.
     */
    override fun run() {
        stopping.set(false)
        reconnecting.set(false)
        connected.set(false)
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)

        val vpnSettings = connectionConfig.vpnSettings
        stopLatch = CountDownLatch(1)
        publishState(StateInfo(ConnectionState.STARTING, null))
        logResource(Level.INFO, R.string.mode_connection, arrayOf(connectionConfig.profile.typeDescription.uppercase()), false)

        try {
            run retryBlock@{
                // Each restart after a reconnect begins a fresh series of attempts. The inner loop
                // allows reconnectTries + 1 attempts, so a value of 2 gives attempts 1, 2 and 3.
                restart@ while (true) {
                    var attempt = 0
                    while (attempt <= vpnSettings.reconnectTries) {
                        attempt++
                        if (!stopping.get()) {
                            try {
                                // Blocks until onAvailable fires or a stop or reconnect releases
                                // the latch. The check after the wait tells a real network from a
                                // forced wake-up. The latch is made before the check, so a network
                                // that comes up in between still releases it.
                                networkLatch = CountDownLatch(1)
                                if (!networkAvailable.get()) {
                                    try {
                                        publishState(StateInfo(ConnectionState.WAITING_NETWORK, null))
                                        logResource(Level.INFO, R.string.waiting_network, emptyArray(), true)
                                        networkLatch?.await()
                                    } catch (ignored: InterruptedException) {
                                        return@retryBlock
                                    }
                                    if (stopping.get() || reconnecting.get()) {
                                        throw InterruptedException()
                                    }
                                }
                                // The delay applies only to retries. With reconnectTimeTries 5,
                                // attempts 2 and later wait 5000 ms, and the first attempt starts
                                // at once.
                                if (vpnSettings.reconnectTimeTries > 0 && attempt > 1) {
                                    Thread.sleep((vpnSettings.reconnectTimeTries * 1000).toLong())
                                }
                                if (stopping.get() || reconnecting.get()) {
                                    throw InterruptedException()
                                }
                                val stateRes = if (attempt == 1) R.string.state_connecting else R.string.state_reconnecting
                                val state = if (attempt == 1) ConnectionState.CONECTING else ConnectionState.RECONNECTING
                                publishState(StateInfo(state, context.getString(stateRes)))
                                logResource(Level.INFO, stateRes, emptyArray(), false)

                                // connected is set only after both steps succeed, so an SSH close
                                // during the attempt does not call reconnect.
                                ssh.connect()
                                startVpn(connectionConfig)
                                connected.set(true)
                            } catch (error: IllegalArgumentException) {
                                logRedacted(Level.ERROR, error.message ?: return@retryBlock)
                                return@retryBlock
                            } catch (ignored: InterruptedException) {
                                if (!reconnecting.get()) {
                                    return@retryBlock
                                }
                            } catch (error: SshConnection.AuthenticationFailedException) {
                                if (!reconnecting.get()) {
                                    vpnService.broadcastStatus(R.string.error_authentication_failed)
                                    return@retryBlock
                                }
                            } catch (error: Throwable) {
                                Log.e("SshVpnThread", "", error)
                                var current: Throwable? = error
                                do {
                                    current?.message?.let { logRedacted(Level.ERROR, it) }
                                    current = current?.cause
                                } while (current != null)
                                if (!reconnecting.get()) {
                                    continue
                                }
                            }
                        }
                        // Reached after a successful start or a reconnect-interrupted attempt, and
                        // blocks until a stop or reconnect.
                        stopLatch?.await()
                        // getAndSet clears the request so it is acted on once, and a new stopLatch
                        // is created before the loop restarts.
                        if (reconnecting.getAndSet(false)) {
                            stopping.set(false)
                            connected.set(false)
                            stopLatch = CountDownLatch(1)
                            continue@restart
                        }
                        return@retryBlock
                    }
                    // Reached when every attempt has failed.
                    return@retryBlock
                }
            }
        } catch (ie: InterruptedException) {
            logRedacted(Level.DEBUG, "stopAll")
            stopTunnel()
            connectivityManager.unregisterNetworkCallback(networkCallback)
            if (stopServiceOnExit.get()) {
                vpnService.killService()
            }
            return
        } catch (t: Throwable) {
            logRedacted(Level.DEBUG, "stopAll")
            stopTunnel()
            connectivityManager.unregisterNetworkCallback(networkCallback)
            if (stopServiceOnExit.get()) {
                vpnService.killService()
            }
            throw t
        }
        // Normal exit after a stop, a fatal error or exhausted attempts.
        logRedacted(Level.DEBUG, "stopAll")
        stopTunnel()
        connectivityManager.unregisterNetworkCallback(networkCallback)
        if (stopServiceOnExit.get()) {
            vpnService.killService()
        }
    }
}
