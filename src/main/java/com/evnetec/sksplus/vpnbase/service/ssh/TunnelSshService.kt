package com.evnetec.sksplus.vpnbase.service.ssh

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.RemoteException
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.launch.StateCallback
import app.tunnel.ConnectionSettings
import app.tunnel.SshVpnThread
import sshservice.InjectableVpnService
import sshservice.ServiceRunnable
import sshservice.ServiceState
import com.evnetec.sksplus.domain.model.VpnSettings
import com.evnetec.sksplus.R
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import domain.logger.LogConfig.LogLevel
import domain.logger.LogItem

/**
 * TunnelSshService: servico vpn que gerencia os tuneis ssh
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class TunnelSshService : InjectableVpnService(){

    val binder: ServiceState = ServiceState(this)
    /**
     * mNotificationManager: gerenciador de tarefas de notificacao
     */
    private lateinit var mNotificationManager: NotificationManager
    /**
     * connectivityManager: gerenciador de conectividade da internet
     */
    private var connectivityManager: ConnectivityManager? = null
    @JvmField var tunnelManager: SshVpnThread?=null
    @JvmField var isForeground=false
    var wakeLock: PowerManager.WakeLock? = null
    private val mLock=Any()
    private var workerThread:Thread?=null

    /**
     * onCreate: Método chamado ao criar o serviço, obtem os gerenciadores do sistema
     */
    override fun onCreate() {
        super.onCreate()
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }


    fun log(loggerLevel: LogLevel, resId: Int, args: Array<String>, bold: Boolean) {
        binder.addLogEntry(LogItem(loggerLevel, resId, args.copyOf(), bold))
    }
    fun logMessage(logLevel: LogLevel, message:String) {
        val logItem = LogItem(logLevel, -1, arrayOf(), false)
        logItem.message=message
        binder.addLogEntry(logItem)
    }

    /**
     * broadcastStatus: envia o status da conexao aos callbacks registrados, removendo os que falharem.
     */
    fun broadcastStatus(resId:Int) {
        val iterator = binder.clients.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val client: StateCallback = entry.value
            try {
                client.onMessageResource(resId)
            } catch (e: RemoteException) {
                // Callbacks whose remote process has died are dropped. The loop keeps going, so
                // the rest still receive the status.
                binder.clients.remove(key)
            }
        }
    }

    /**
     * showNotification: cria ou atualiza a notificacao do servico
     */
    fun showNotification(msg:String, icon:Int, connected: Boolean) {

        // FLAG_IMMUTABLE exists only from API 23 (M). Older versions get UPDATE_CURRENT alone.
        val pendingFlags =if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        //add um addButton de disconectar
        val intent = Intent(this, TunnelSshService::class.java)
        intent.action="Sksplus::stopService"
        val disconectPendIntent= PendingIntent.getService(this,0,intent, pendingFlags)

        //add um addButton de reconectar
        val intent2 = Intent(this, TunnelSshService::class.java)
        intent2.action="Sksplus::reconnectService"
        // Both PendingIntents use request code 0 but carry different actions. Because the intents
        // do not match, each button keeps its own intent.
        val reconectPendIntent=PendingIntent.getService(this,0,intent2, pendingFlags)

        val notBuilder = NotificationCompat.Builder(this, "sksplus_channel_1")

        //define valores para a notificacao
        notBuilder.setContentTitle(getString(R.string.app_name))
        notBuilder.setSmallIcon(R.drawable.ic_cloud_off_black_24dp)
        notBuilder.setContentIntent(createContentIntent(this))
        notBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        notBuilder.setOngoing(true)
        notBuilder.setOnlyAlertOnce(true)
        notBuilder.setLocalOnly(true)

        notBuilder.setContentText(msg)
        // This replaces the default small icon set a few lines above, so the icon argument is what
        // gets shown.
        notBuilder.setSmallIcon(icon)
        notBuilder.setTicker(msg)
        notBuilder.setColor(ContextCompat.getColor(this, R.color.notificationColor))

        notBuilder.addAction(R.drawable.ic_autorenew_black_24dp,getString(R.string.action_reconnect),reconectPendIntent)
        notBuilder.addAction(R.drawable.ic_exit_to_app_black_24dp,getString(R.string.action_disconnect),disconectPendIntent)

        if (connected) {
            notBuilder.setUsesChronometer(true)
        }
        val notAndroid: Notification = notBuilder.build()

        //starta o service em foreground se ele nao estiver, senao atualiza a notificacao
        if (!isForeground) {
            // The first call must use startForeground so the started service is promoted. Later
            // calls only repost notification id 1.
            startForeground(1, notAndroid)
        } else {
            mNotificationManager.notify(1, notAndroid)
        }
        isForeground = true
    }

    /**
     * Stopping runs on a new thread so the caller, often the main thread, is not blocked. The
     * returned Thread lets a caller join it if needed.
     */
    fun stopTunnel() :Thread {
        val thread= Thread { stopServiceWork() }
        thread.start()
        return thread
    }



    /**
     * onBind: devolve o binder do servico quando pedido pela acao de binder
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Only an intent with the binder action gets the state stub. Other binds fall through to
        // the VpnService implementation.
        return if (intent?.action == "Sksplus::binderService")
            binder.stub
        else
            super.onBind(intent)
    }

    /**
     * onConfigurationChanged: quando mudam as configuracoes do dipositivo, repassa o servico ao tunel
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, the current service instance is handed back to the tunnel.
        tunnelManager?.vpnService = this
    }

    /**
     * onDestroy: quando eh destruido
     * para o tunel e libera o wakelock
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("TunnelSshService", "onDestroy()")
        stopTunnel()
        wakeLock?.let {
            it.release()
            wakeLock=null
            logMessage(LogLevel.INFO, "Wakelock released")
        }

    }

    /**
     * onRevoke: quando a conexao VPN eh revogada
     * para o service
     */
    override fun onRevoke() {
        super.onRevoke()
        log(LogLevel.INFO, R.string.vpn_revoked, emptyArray(), false)
        stopTunnel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        when (intent?.action){
            "Sksplus::stopService" ->{
                stopTunnel()
                return START_NOT_STICKY
            }
            "Sksplus::reconnectService" ->{
                Thread { reconnectWork() }.start()
                return START_NOT_STICKY
            }
            "Sksplus::binderService" ->{
                return START_NOT_STICKY
            }
        }

        // The notification is shown before the extras are validated, so foreground status is
        // reached even on the error path that stops the tunnel.
        showNotification("", R.drawable.ic_cloud_off_black_24dp, false)

        val selectProfile = intent?.getParcelableExtra<ProfileSsh>("profileSaved")

        val vpnSettings = intent?.getParcelableExtra<VpnSettings>("vpnSettingsAditional")

        if (selectProfile == null || vpnSettings == null ) {
            logMessage(LogLevel.ERROR, "profile and vpn settings is required")
            stopTunnel()
            return START_NOT_STICKY
        }
        // The wakeLock null check prevents acquiring a second lock on repeated start commands. The
        // one lock is released in onDestroy.
        if (vpnSettings.enableWakeLock && wakeLock==null){
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val wakeLock=powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SksPlus::TunnelManagerService")
            wakeLock.acquire()
            logMessage(LogLevel.INFO, "Wakelock adquired")
            this.wakeLock=wakeLock
        }
        Thread { startTunnel(selectProfile, vpnSettings) }.start()
        // START_STICKY is returned only after a tunnel start was actually dispatched. Every
        // action-only path and the error path return NOT_STICKY.
        return START_STICKY
    }

    /**
     * startTunnel: para o tunel anterior, se houver, e roda um novo com o perfil e as configuracoes
     * neste thread ate ele terminar
     */
    fun startTunnel(profile: ProfileSsh, settings: VpnSettings) {
        val oldThread: Thread?
        val oldTunnel: SshVpnThread?
        synchronized(mLock) {
            oldThread = workerThread
            oldTunnel = tunnelManager
            workerThread = Thread.currentThread()
        }
        // The old tunnel must not stop the service when it ends, and it is joined so that it no
        // longer shares the VpnManager with the new one.
        if (oldThread != null) {
            oldTunnel?.stopServiceOnExit?.set(false)
            oldTunnel?.stopConnection()
            oldThread.join()
        }
        binder.setProfile(profile)
        try {
            try {
                // SshConnection resolves the server name when it is built, so this runs here, off
                // the main thread.
                tunnelManager = SshVpnThread(this, connectivityManager!!, ConnectionSettings(profile, settings))
            } catch (e: Exception) {
                logMessage(LogLevel.ERROR, e.message ?: e.toString())
                stopTunnel()
                return
            }
            ServiceRunnable(this, 1).run()
        } finally {
            synchronized(mLock) {
                if (workerThread == Thread.currentThread()) {
                    workerThread = null
                }
            }
        }
    }

    fun stopServiceWork() {
        ServiceRunnable(this, 0).run()
    }

    fun reconnectWork() {
        ServiceRunnable(this, 2).run()
    }

    /**
     * killService: sai do primeiro plano e encerra o servico
     */
    fun killService() {
        isForeground = false
        stopForeground(true)
        stopSelf()
        tunnelManager = null
    }

   companion object{
       @SuppressLint("ObsoleteSdkInt", "NewApi", "UnspecifiedImmutableFlag")
       fun createContentIntent(c: Context): PendingIntent {
           val intent = Intent()
           // The activity is addressed by a class name built from the package name, with no
           // compile-time reference to it.
           intent.component= ComponentName(c, c.packageName + ".activity.MainActivity")
           intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

           val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
           return PendingIntent.getActivity(c, 0, intent, flags)
       }

   }

}
