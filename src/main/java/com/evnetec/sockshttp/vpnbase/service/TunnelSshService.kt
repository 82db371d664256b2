/*
 * Runs the Android VPN service that starts, reconnects and stops an SSH tunnel session while
 * showing a foreground notification with reconnect and disconnect actions. onStartCommand chooses
 * the work from the intent action. The reconnect and stop actions hand off to ServiceTask threads.
 * Any other start takes a profile and settings from the intent extras or, failing that, from the
 * "lcv" file that saveProfile writes, and then runs them on a new thread. Bound clients register
 * callbacks in the shared ServiceBridge, and notifyClients calls them on state changes. A network
 * callback is registered in onCreate and removed in onDestroy.
 */
package com.evnetec.sockshttp.vpnbase.service

import a0.k_2

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.RemoteException
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.w0

import bridge.ServiceBridge

import com.evnetec.sksplus.R
import com.evnetec.sksplus.data.util.Cripto.Payload
import com.evnetec.sksplus.data.util.TestHelper
import com.evnetec.sksplus.domain.model.VpnSettings
import com.evnetec.sksplus.domain.model.profile.ProfileSsh

import core.ServiceBinder
import core.ServiceStatus
import core.ServiceTask

import foreground.ForegroundHelper

import j9.n_2

import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import javax.crypto.spec.SecretKeySpec

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import logging.LogEntry

import network.NetworkStateCallback

import support.ServiceHandler

import tunnel.SavedConnection
import tunnel.TunnelHelper

class TunnelSshService : VpnService() {
    /**
     * The bridge holds the state shared with the binder: this service, a binder built over the
     * bridge, client callbacks in a ConcurrentHashMap, and a synchronized log list so that entries
     * can be added from more than one thread.
     */
    val serviceContext = ServiceBridge().also {
        it.service = this
        it.binder = ServiceBinder(it)
        it.callbacks = ConcurrentHashMap()
        it.handler = ServiceHandler(13, null)
        it.logs = Collections.synchronizedList(mutableListOf())
        it.status = ServiceStatus()
    }
    val lock = Any()
    val cryptoLazy: Lazy<Json> = lazy(LazyThreadSafetyMode.NONE) { Json }
    val cipherHelper = w0(11)
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because the connectivity manager keeps the callback until it is removed.
     */
    val networkCallback = NetworkStateCallback(2, this)

    var tunnelHelper: TunnelHelper? = null
    var workerThread: Thread? = null
    lateinit var mConnectivityManager: ConnectivityManager
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * False until the first successful showNotification call; it decides whether the next
     * notification starts the foreground or only updates id 1.
     */
    var notificationShown = false
    var lastMessage: String? = null
    /**
     * Last status text logged by updateNetworkStatus, kept so that repeats can be skipped.
     */
    var lastNetworkState: String? = null


    fun logWithArgs(loggerLevel: Int, resId: Int, args: Array<String>, highlight: Boolean) {
        val logger = LogEntry(loggerLevel, resId, *args, highlight = highlight)
        serviceContext.addLog(logger)
    }

    fun logMessage(loggerLevel: Int, message: String) {
        // Resource id -1 marks an entry with no string resource; the text goes into message
        // instead.
        val logger = LogEntry(loggerLevel, -1, highlight = false)
        logger.message = message
        serviceContext.addLog(logger)
    }

    fun updateNetworkStatus() {
        // Example: type MOBILE, state CONNECTED, no extra info and subtype LTE give "CONNECTED LTE
        // to MOBILE " with a trailing space. No active network gives "not connected", and an
        // exception's message becomes the status, which is "null" when the message is null.
        val status = try {
            val networkInfo = mConnectivityManager.activeNetworkInfo
            if (networkInfo == null) "not connected"
            else {
                val subType = networkInfo.subtypeName
                String.format(
                    "%2\$s %4\$s to %1\$s %3\$s", networkInfo.typeName,
                    networkInfo.detailedState, networkInfo.extraInfo ?: "", subType ?: ""
                )
            }
        } catch (e: Exception) {
            e.message.toString()
        }
        // Only a change of text is logged, so repeated callbacks with the same state do not flood
        // the log.
        if (status != lastNetworkState) {
            lastNetworkState = status
            logMessage(1, status)
        }
    }

    fun notifyClients(state: Int) {
        // Iterating a ConcurrentHashMap tolerates removal inside the loop, so a client whose
        // callback throws RemoteException is dropped and not called again.
        for ((id, callback) in serviceContext.callbacks) {
            try {
                callback.onStatusChanged(state)
            } catch (e: RemoteException) {
                serviceContext.callbacks.remove(id)
            }
        }
    }

    /**
     * Encodes profile and settings as JSON and passes the bytes with an AES key spec to
     * cipherHelper.t. The resulting Payload is stored as JSON in the file "lcv", replacing its
     * content. onStartCommand reverses this with the same key steps, so both places must change
     * together. Failures are only logged, and the caller is not told.
     */
    fun saveProfile(service: TunnelSshService, ssh: ProfileSsh, settings: VpnSettings) {
        val encryption = cryptoLazy.value.encodeToString(
            SavedConnection.serializer(), SavedConnection(ssh, settings)
        )
        // AES key taken from the hex MD5 digest of the native key
        val decodificadorKey =
            MessageDigest.getInstance("MD5").digest(TestHelper.gck().toByteArray())
                .let {
                    // Signum 1 keeps the digest positive, and toString(16) drops leading zeros.
                    // For example, a digest starting with byte 0x0A yields 31 hex digits, not 32,
                    // before n_2.H0 is applied with 32.
                    BigInteger(1, it).toString(16)
                }
                .let { n_2.H0(it, 32) }.toByteArray()

        val encryptedBytes: String
        try {
            encryptedBytes = cryptoLazy.value.encodeToString(
                Payload.serializer(),
                cipherHelper.t(SecretKeySpec(decodificadorKey, "AES"), encryption.toByteArray())
            )
            // Mode 0 is Context.MODE_PRIVATE, which truncates any existing file.
            service.openFileOutput("lcv", 0).use {
                it.write(encryptedBytes.toByteArray())
                it.flush()
            }
        } catch (e: IOException) {
            Log.e("skstatus", "saving VPN profile", e)
        } catch (e: SerializationException) {
            Log.e("skstatus", "saving VPN Profile", e)
        }
    }

    fun showNotification(type: String, resourceId: Int, useChronometer: Boolean) {
        val notificationManagerCompat = NotificationManagerCompat.from(this)

        // Shown below API 24, or when not yet shown, so the foreground start is never skipped;
        // after that, updates are dropped while the user has notifications disabled.
        if (Build.VERSION.SDK_INT < 24 || !notificationShown || notificationManagerCompat.areNotificationsEnabled()) {
            val contentIntent = k_2.k(this)
            val stringA = getString(R.string.app_name)
            val notificationColor = ContextCompat.getColor(this, R.color.notificationColor)

            val stringB = getString(R.string.action_reconnect)
            val intent = Intent(this, TunnelSshService::class.java)
            intent.action = "Sksplus::reconnectService"
            // Both PendingIntents use request code 0, but their actions differ, so Android keeps
            // them as separate intents and neither replaces the other.
            val service: PendingIntent = PendingIntent.getService(this, 0, intent, k_2.m())

            val stringE = getString(R.string.action_disconnect)
            val intent3 = Intent(this, TunnelSshService::class.java)
            intent3.action = "Sksplus::stopService"
            val service3: PendingIntent = PendingIntent.getService(this, 0, intent3, k_2.m())

            val notification2 = NotificationCompat.Builder(this, "sksplus_channel_1")
                .setContentIntent(contentIntent)
                .setContentTitle(stringA)
                .setOnlyAlertOnce(true)
                .setContentText(type)
                .setSmallIcon(resourceId)
                .setTicker(type)
                .setColor(notificationColor)
                .addAction(R.drawable.ic_baseline_autorenew_24, stringB, service)
                .addAction(R.drawable.ic_baseline_exit_to_app_24, stringE, service3)
                .setUsesChronometer(useChronometer)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setLocalOnly(true)
                .setSilent(true)
                .build()

            // The first call promotes the service to the foreground, on API 34 and above through
            // ForegroundHelper; later calls reuse id 1 so that the content is replaced in place.
            if (!notificationShown) {
                if (Build.VERSION.SDK_INT >= 34) {
                    ForegroundHelper.start(this, notification2)
                } else {
                    startForeground(1, notification2)
                }
            } else {
                notificationManagerCompat.notify(1, notification2)
            }

            notificationShown = true
        }
    }

    /**
     * Starts ServiceTask mode 0 on a new thread; the stop action, onRevoke, onDestroy and the
     * missing-profile path all use it.
     */
    fun startWorkerThread(): Thread {
        val startThread = Thread(ServiceTask(this, 0))
        startThread.start()
        return startThread
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Only the binderService action gets the bridge's binder; any other intent goes to
        // VpnService.onBind.
        return if (intent?.action == "Sksplus::binderService") serviceContext.binder as ServiceBinder else super.onBind(
            intent
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Points the helper back at this service after a configuration change.
        tunnelHelper?.service = this
    }

    override fun onCreate() {
        super.onCreate()
        mConnectivityManager = getSystemService("connectivity") as ConnectivityManager
        mConnectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("TunnelSshService", "onDestroy()")
        // ServiceTask mode 0 is launched even during destroy. The wake lock is released only if
        // held, and the field is cleared so that it is not released twice.
        startWorkerThread()
        wakeLock?.let {
            it.release()
            wakeLock = null
            logMessage(1, "Wakelock released")
        }
        mConnectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun onRevoke() {
        super.onRevoke()
        // Logged before ServiceTask mode 0 starts when the system revokes the VPN.
        logWithArgs(1, R.string.vpn_revoked, emptyArray(), false)
        startWorkerThread()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Control actions return early without touching the notification, and a binderService
        // start does nothing further.
        when (intent?.action) {
            "Sksplus::reconnectService" -> {
                Thread(ServiceTask(this, 2)).start()
                return Service.START_NOT_STICKY
            }

            "Sksplus::stopService" -> {
                startWorkerThread()
                return Service.START_NOT_STICKY
            }

            "Sksplus::binderService" -> return Service.START_NOT_STICKY
        }

        Log.d("TunnelSshService", "starting with action: ${intent?.action}")
        // A placeholder notification goes up before the profile is resolved, so the service is in
        // the foreground before any file or parcel work.
        showNotification("Starting", R.drawable.ic_baseline_error_outline_24, false)
        var profile: ProfileSsh? = null
        var settings: VpnSettings? = null
        // Both extras are required. If either is present but null or unreadable, an
        // IllegalArgumentException leaves onStartCommand uncaught.
        if (intent != null && intent.hasExtra("profileSaved") && intent.hasExtra("vpnSettingsAditional")) {
            profile = intent.getParcelableExtra("profileSaved")
                ?: throw IllegalArgumentException("Required value was null.")
            settings = intent.getParcelableExtra("vpnSettingsAditional")
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            // A null intent arrives when the system restarts a sticky service, and that case is
            // logged as a restart.
            intent ?: logMessage(1, "<strong>Vpn Service Restarted</strong>")
            Log.d("TunnelSshService", "getting last connected")

            // Reverses saveProfile. A missing file (FileNotFoundException) or bad content yields
            // null, which falls through to the empty-profile path.
            val lastConnectedVpn = try {
                val encryptedAfile = openFileInput("lcv").use {
                    it.readBytes().toString(Charsets.UTF_8)
                }
                val eB = cryptoLazy.value.decodeFromString(Payload.serializer(), encryptedAfile)
                val decodificadorKey =
                    MessageDigest.getInstance("MD5").digest(TestHelper.gck().toByteArray())
                        .let {
                            BigInteger(1, it).toString(16)
                        }
                        .let { n_2.H0(it, 32) }.toByteArray()
                val aKL =
                    cipherHelper.q(SecretKeySpec(decodificadorKey, "AES"), eB)
                        .toString(Charsets.UTF_8)
                cryptoLazy.value.decodeFromString(
                    SavedConnection.serializer(),
                    aKL
                )
            } catch (e: IOException) {
                Log.e("skstatus", "Loading VPN Profile", e)
                null
            } catch (e: SerializationException) {
                Log.e("skstatus", "Loading VPN Profile", e)
                null
            } catch (e: IllegalArgumentException) {
                Log.e("skstatus", "Loading VPN Profile", e)
                null
            }
            profile = lastConnectedVpn?.profile
            settings = lastConnectedVpn?.settings
        }

        // On failure the result is not sticky, so no restart follows. On success START_STICKY lets
        // the system restart the service with a null intent, which then reads the saved file.
        return if (profile == null || settings == null) {
            Toast.makeText(this, R.string.error_always_vpn_profile_empty, Toast.LENGTH_LONG).show()
            startWorkerThread()
            Service.START_NOT_STICKY
        } else {
            val run = androidx.emoji2.text.m_2(
                settings,
                this,
                profile,
                4
            )
            Thread(run).start()
            Service.START_STICKY
        }
    }
}
