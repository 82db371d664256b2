package com.evnetec.sksplus.vpn

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Looper
import androidx.preference.PreferenceManager
import app.di.AppComponentImpl
import app.di.BaseApplication
import com.evnetec.sksplus.Launcher
import com.evnetec.sksplus.R
import com.evnetec.sksplus.SksPlusApp
import com.evnetec.sksplus.activity.HomeActivity
import com.evnetec.sksplus.data.local.database.ProfilesRoomDatabase
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.ProxyType
import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp
import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.host.HostServices
import com.evnetec.sksplus.vpnbase.LaunchVpn
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService
import com.sun.net.httpserver.HttpServer
import cymetix.VpnManager
import kotlinx.coroutines.runBlocking
import org.apache.sshd.common.config.keys.KeyUtils
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import tun2socks.Tun2SocksStandIn
import tun2socks.TunDeviceStandIn
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.Collections
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import java.security.KeyStore

/**
 * Connect, proxy modes, state on Home and disconnect, from the app's own start, against a real SSH
 * server (Apache MINA sshd) on 127.0.0.1. tun device and tun2socks are the stand-ins in stubs/tun2socks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UnixLocalSocket::class])
class VpnConnectTest {
    private lateinit var sshd: SshServer
    private lateinit var web: HttpServer
    private lateinit var dir: File
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val closing = Collections.synchronizedList(ArrayList<AutoCloseable>())

    @Before
    fun setUp() {
        // a new app each test: no database or tunnel manager of the last one
        ProfilesRoomDatabase.instance = null
        VpnManager.instance = null
        dir = Files.createTempDirectory("vpn").toFile()
        sshd = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            port = 0
            keyPairProvider = SimpleGeneratorHostKeyProvider(File(dir, "hostkey").toPath())
            setPasswordAuthenticator { u, p, _ -> u == "user" && p == "secret" }
            setPublickeyAuthenticator { u, key, _ -> u == "keyuser" && KeyUtils.compareKeys(key, keys.public) }
            forwardingFilter = AcceptAllForwardingFilter.INSTANCE
            start()
        }
        web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = "through ssh".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        ShadowVpnService.setPrepareResult(null)
        VpnManager.establisher = { TunDeviceStandIn.establish(it) }
        val bin = File(dir, "lib")
        Tun2SocksStandIn.install(bin)
        app.applicationInfo.nativeLibraryDir = bin.path
    }

    @After
    fun tearDown() {
        HostServices.running(TunnelSshService::class.java)?.let { svc ->
            svc.stopTunnel().join(5000)
            waitFor(10) { svc.tunnelManager == null && svc.binder.status.state.name == "DISCONNECTED" }
        }
        // the host keeps services across tests (its resetter is not run): the next app gets new ones
        HostServices.reset()
        closing.forEach { runCatching { it.close() } }
        web.stop(0)
        sshd.stop(true)
    }

    // ---- the jobs ----

    @Test
    fun startButtonConnectsByPasswordAndStopDisconnects() {
        val socks = freePort()
        val profile = save(profile(socks))
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        home.getViewModel().connectedProfileId.observeForever { }
        home.getBinding().startButton.performClick()
        launch(shadowOf(home).nextStartedActivity)
        pump { text(R.string.state_connected) in Launcher.visibleTexts(home) && tunnelUp() }

        assertTrue(Launcher.visibleTexts(home).containsAll(listOf("local", text(R.string.button_stop))))
        assertEquals(profile.id, home.getViewModel().connectedProfileId.value)
        assertEquals("through ssh", socksGet(socks))
        // the foreground notification with its two actions
        val svc = HostServices.running(TunnelSshService::class.java)!!
        // the local SOCKS listener takes connections from this device only
        assertTrue((svc.tunnelManager!!.ssh.socksServer!!.proxy as socks.Socks5Proxy).serverSocket.inetAddress.isLoopbackAddress)
        assertEquals(1, logs(svc).count { it == text(R.string.thread_started) })
        val note = shadowOf(svc).lastForegroundNotification!!
        assertEquals(listOf(text(R.string.action_reconnect), text(R.string.action_disconnect)), note.actions.map { it.title.toString() })
        // the service's log reaches the log screen's store, host key fingerprint included
        val logged = (app as SksPlusApp).logger.let { it as vpn.state.VpnLogger }.logs.toList().map { it.message ?: "" }
        assertTrue(logged.toString(), logged.any { it.startsWith("Finger Print: ") })

        home.getBinding().startButton.performClick()
        pump { text(R.string.state_disconnected) in Launcher.visibleTexts(home) && text(R.string.button_start) in Launcher.visibleTexts(home) }
        assertTrue(runCatching { socksGet(socks) }.isFailure)
    }

    @Test
    fun connectIntentByKeyWithFlagsAndNotificationDisconnect() {
        val taken = ServerSocket()
        taken.bind(InetSocketAddress("0.0.0.0", freePort()))
        closing.add(taken)
        val profile = save(profile(taken.localPort).apply {
            sshUser = "keyuser"; sshPasswd = ""; sshPublicKey = pem()
            enableDataCompression = true; disableTcpDelay = true
        })
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        // what the profile list hands back to Home when a profile is picked with "connect"
        home.onNewIntent(Intent(home, HomeActivity::class.java).putExtra("sksplus::connect_to_profile", profile))
        pump { shadowOf(home).peekNextStartedActivity() != null }
        launch(shadowOf(home).nextStartedActivity)
        pump { text(R.string.state_connected) in Launcher.visibleTexts(home) && tunnelUp() }

        val svc = HostServices.running(TunnelSshService::class.java)!!
        val log = logs(svc)
        assertTrue(log.toString(), log.containsAll(listOf(text(R.string.log_auth_with_public_key), text(R.string.log_data_compression_enabled), text(R.string.log_enabled_tcp_no_delay))))
        assertTrue(log.toString(), log.any { it.contains("clientToServerCompressionAlgorithm: zlib") })
        // the SOCKS port was taken: the next one
        assertEquals("through ssh", socksGet(taken.localPort + 1))

        shadowOf(svc).lastForegroundNotification!!.actions[1].actionIntent.send()
        pump { text(R.string.state_disconnected) in Launcher.visibleTexts(home) }
    }

    @Test
    fun httpProxyConnectWithAuth() {
        val requests = Collections.synchronizedList(ArrayList<String>())
        val proxy = frontServer(ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) { client ->
            requests.add(readHead(client.getInputStream()))
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
            client
        }
        val socks = freePort()
        save(profile(socks).apply {
            proxyType = ProxyType.PROXY_HTTP
            proxyHttp = ProfileProxyHttp("127.0.0.1", proxy, true, "puser", "ppass", false, "", false)
        })
        val home = connectFromHome()

        assertEquals("through ssh", socksGet(socks))
        val auth = Base64.getEncoder().encodeToString("puser:ppass".toByteArray())
        assertEquals(listOf("CONNECT 127.0.0.1:${sshd.port} HTTP/1.1\r\nProxy-Authorization: Basic $auth\r\n\r\n"), requests)
        assertTrue(Launcher.visibleTexts(home).contains(text(R.string.state_connected)))
    }

    @Test
    fun httpProxyCustomPayloadIgnoringResponse() {
        val requests = Collections.synchronizedList(ArrayList<String>())
        // this front answers nothing: the app must not wait for a status line
        val proxy = frontServer(ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) { client ->
            requests.add(readHead(client.getInputStream()))
            client
        }
        val socks = freePort()
        save(profile(socks).apply {
            proxyType = ProxyType.PROXY_HTTP
            proxyHttp = ProfileProxyHttp("127.0.0.1", proxy, false, "", "", true, "GET http://[host_port]/ [protocol][crlf]Host: front[crlf][crlf]", true)
        })
        connectFromHome()
        assertEquals("through ssh", socksGet(socks))
        assertEquals(listOf("GET http://127.0.0.1:${sshd.port}/ HTTP/1.1\r\nHost: front\r\n\r\n"), requests)
    }

    @Test
    fun tlsFrontWithSni() {
        val sni = Collections.synchronizedList(ArrayList<String?>())
        val tls = tlsContext()
        val front = frontServer(ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) { plain ->
            val client = tls.socketFactory.createSocket(plain, null, plain.port, true) as SSLSocket
            client.useClientMode = false
            client.startHandshake()
            // Conscrypt's session tells the requested server name (its getRequestedServerNames does not)
            val session = client.session
            sni.add(session.javaClass.getMethod("getRequestedServerName").apply { isAccessible = true }.invoke(session) as String?)
            client
        }
        val socks = freePort()
        save(profile(socks).apply {
            sshPort = front
            proxyType = ProxyType.PROXY_SSL
            proxySsl = ProfileProxySsl("front.example", "TLSv1.2", false, "")
        })
        connectFromHome()
        assertEquals("through ssh", socksGet(socks))
        assertEquals(listOf("front.example"), sni)
    }

    @Test
    fun appFilterFromSettingsReachesTheVpnInterface() {
        val builders = Collections.synchronizedList(ArrayList<VpnService.Builder>())
        VpnManager.establisher = { builders.add(it); TunDeviceStandIn.establish(it) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "org.example.browser" })
        // as the app filter screen stores them: its switch, its bypass box and its list, one package a line
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putBoolean("enableFilterAppsKey", true).putString("listOfAppsFilterAppsKey", "org.example.browser\norg.example.gone\n${app.packageName}").commit()
        save(profile(freePort()))
        fun apps(which: String) = builders.last().javaClass.getDeclaredField("mConfig").apply { isAccessible = true }.get(builders.last())
            .let { it.javaClass.getField(which).get(it) as List<*>? }
        val home = connectFromHome()
        assertEquals(listOf("org.example.browser", app.packageName), apps("allowedApplications"))
        assertEquals(null, apps("disallowedApplications"))
        assertTrue(logs(HostServices.running(TunnelSshService::class.java)!!).contains("app not found: org.example.gone"))

        home.getBinding().startButton.performClick()
        pump { text(R.string.state_disconnected) in Launcher.visibleTexts(home) }
        prefs.edit().putBoolean("enableBypassModeFilterAppsKey", true).commit()
        home.getBinding().startButton.performClick()
        launch(shadowOf(home).nextStartedActivity)
        pump { text(R.string.state_connected) in Launcher.visibleTexts(home) && tunnelUp() }
        assertEquals(listOf("org.example.browser", app.packageName), apps("disallowedApplications"))
        assertEquals(null, apps("allowedApplications"))
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    fun launchRefusesWithTheCodesToasts() {
        fun refusal(profile: ProfileSsh?, network: Boolean = true): String? {
            ShadowToast.reset()
            val id = profile?.let { save(it).id } ?: 4242L
            LaunchVpn.start(app, ProfileSsh().also { it.id = id })
            val activity = launch(shadowOf(app).nextStartedActivity, network)
            pump(network = network) { activity.isFinishing }
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals(text(R.string.error_internet_off), refusal(profile(freePort()), network = false))
        assertEquals(text(R.string.error_profile_invalid), refusal(null))
        assertEquals(text(R.string.error_profile_expired), refusal(profile(freePort()).apply {
            sshPasswd = ""
            configProtect = ConfigProtect(System.currentTimeMillis() - 60_000, false, false, false, false, "")
        }))
        assertEquals(text(R.string.error_user_pass_empty), refusal(profile(freePort()).apply { sshPasswd = "" }))
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun wrongPasswordShowsAuthenticationFailed() {
        save(profile(freePort()).apply { sshPasswd = "wrong" })
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        home.getBinding().startButton.performClick()
        launch(shadowOf(home).nextStartedActivity)
        pump { ShadowToast.getTextOfLatestToast() == text(R.string.error_authentication_failed) }
        pump { text(R.string.state_disconnected) in Launcher.visibleTexts(home) }
        assertTrue(logs(HostServices.running(TunnelSshService::class.java)!!).none { it == text(R.string.state_reconnecting) })
    }

    @Test
    fun lostSshSessionReconnects() {
        val socks = freePort()
        save(profile(socks))
        val home = connectFromHome()
        val svc = HostServices.running(TunnelSshService::class.java)!!
        sshd.activeSessions.forEach { it.close(true) }
        pump { text(R.string.state_reconnecting) in logs(svc) }
        pump { tunnelUp() && text(R.string.state_connected) in Launcher.visibleTexts(home) }
        assertEquals("through ssh", socksGet(socks))
    }

    // ---- helpers ----

    @Test
    fun expiringTheConnectedProfileStopsTheVpn() {
        val profile = save(profile(freePort()))
        val home = connectFromHome()
        // the protection of the selected profile runs out while the tunnel is up
        profile.configProtect = ConfigProtect(System.currentTimeMillis() - 86_400_000L, false, false, false, false, "")
        val repo = AppComponentImpl.provideProfileRepository(app.generatedComponent() as AppComponentImpl)
        runBlocking { repo.update(profile) }
        pump { !tunnelUp() && text(R.string.state_disconnected) in Launcher.visibleTexts(home) }
    }

    private fun profile(socks: Int) = ProfileSsh().apply {
        name = "local"; sshServer = "127.0.0.1"; sshPort = sshd.port; sshUser = "user"; sshPasswd = "secret"
        socks5LocalPort = socks
    }

    private fun save(profile: ProfileSsh): ProfileSsh {
        val repo = AppComponentImpl.provideProfileRepository(app.generatedComponent() as AppComponentImpl)
        profile.id = runBlocking { repo.addProfile(profile, true) }
        return profile
    }

    private fun connectFromHome(): HomeActivity {
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        home.getBinding().startButton.performClick()
        launch(shadowOf(home).nextStartedActivity)
        pump { text(R.string.state_connected) in Launcher.visibleTexts(home) && tunnelUp() }
        return home
    }

    /** LaunchVpn as Android starts it; the network callback it registers hears of the network. */
    private fun launch(intent: Intent, network: Boolean = true): Activity {
        val controller = Robolectric.buildActivity(LaunchVpn::class.java, intent).create()
        if (network) networkUp()
        controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    private fun networkUp() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        Shadow.extract<ShadowConnectivityManager>(cm).networkCallbacks.toList().forEach { it.onAvailable(cm.activeNetwork!!) }
    }

    /** Runs the main looper (and tells new network callbacks of the network) until the condition holds. */
    private fun pump(seconds: Int = 20, network: Boolean = true, until: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            if (network) networkUp()
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
        val svc = HostServices.running(TunnelSshService::class.java)
        throw AssertionError("timed out; toast=" + ShadowToast.getTextOfLatestToast() + " log=" + svc?.let { logs(it) })
    }

    private fun waitFor(seconds: Int, until: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun logs(svc: TunnelSshService) =
        svc.binder.logEntries.toList().map { it.message ?: app.getString(it.processId, *it.args) }

    /** SSH up and the VPN built on it (tun2socks started). */
    private fun tunnelUp() = HostServices.running(TunnelSshService::class.java)?.tunnelManager?.connected?.get() == true

    private fun text(res: Int) = app.getString(res)

    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** GET / from the test's HTTP server through the app's local SOCKS5 port. */
    private fun socksGet(socksPort: Int): String {
        Socket(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", socksPort))).use { s ->
            s.soTimeout = 10_000
            s.connect(InetSocketAddress("127.0.0.1", web.address.port), 10_000)
            s.getOutputStream().write("GET / HTTP/1.0\r\nHost: web\r\n\r\n".toByteArray())
            return String(s.getInputStream().readBytes()).substringAfter("\r\n\r\n")
        }
    }

    /** A front on 127.0.0.1 that takes one client at a time, lets [accept] look at it, then relays it to sshd. */
    private fun frontServer(server: ServerSocket, accept: (Socket) -> Socket): Int {
        closing.add(server)
        Thread {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { if (!server.isClosed) e.printStackTrace(); break }
                closing.add(client)
                Thread {
                    try {
                        val front = accept(client)
                        val ssh = Socket("127.0.0.1", sshd.port)
                        closing.add(ssh)
                        pipe(front.getInputStream(), ssh.getOutputStream())
                        pipe(ssh.getInputStream(), front.getOutputStream())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        client.close()
                    }
                }.apply { isDaemon = true }.start()
            }
        }.apply { isDaemon = true }.start()
        return server.localPort
    }

    private fun pipe(from: InputStream, to: OutputStream) {
        Thread { runCatching { from.copyTo(to) }; runCatching { to.close() } }.apply { isDaemon = true }.start()
    }

    /** The request head up to and with its blank line, read byte by byte (nothing after it is taken). */
    private fun readHead(input: InputStream): String {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val c = input.read()
            if (c < 0) break
            head.append(c.toChar())
        }
        return head.toString()
    }

    /** A server TLS context with a fresh self-signed certificate (keytool of the running JDK). */
    private fun tlsContext(): SSLContext {
        val store = File(dir, "front.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val done = ProcessBuilder(keytool, "-genkeypair", "-alias", "front", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=front.example", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.path,
            "-storepass", "changeit", "-keypass", "changeit").redirectErrorStream(true).start()
        done.inputStream.readBytes()
        assertEquals(0, done.waitFor())
        val ks = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "changeit".toCharArray()) }
        // the provider the app put first (Conscrypt): the JDK's own TLS can't start beside it
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    /** The test key as PKCS#1 PEM ("BEGIN RSA PRIVATE KEY"), taken out of its PKCS#8 encoding. */
    private fun pem(): String {
        val der = keys.private.encoded
        fun header(at: Int): Pair<Int, Int> { // content start, content length
            val b = der[at + 1].toInt() and 0xff
            if (b < 0x80) return Pair(at + 2, b)
            var len = 0
            for (i in 0 until (b and 0x7f)) len = (len shl 8) or (der[at + 2 + i].toInt() and 0xff)
            return Pair(at + 2 + (b and 0x7f), len)
        }
        val seq = header(0).first
        val version = header(seq).let { it.first + it.second }
        val algorithm = header(version).let { it.first + it.second }
        val key = header(algorithm)
        val pkcs1 = der.copyOfRange(key.first, key.first + key.second)
        return "-----BEGIN RSA PRIVATE KEY-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(pkcs1) +
            "\n-----END RSA PRIVATE KEY-----\n"
    }
}
