/*
 * Sets up the application process. Locale settings from LocaleContextHelper are applied when the
 * base context is attached and again on each configuration change. In the main process, whose name
 * equals the package name, onCreate sets crash collection, binds a TunnelBinder that feeds log
 * entries into logger, applies the stored night mode and starts the ads SDK under a lock. Any
 * other process only initializes FirebaseApp and sets crash collection. prefsStore must be
 * assigned before onCreate reads it, and logger before the first log entry arrives, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.evnetec.sksplus

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import android.os.RemoteException
import ads.rewarded.AdConfigKeys
import ads.rewarded.AdInitListener
import ads.rewarded.AdSettings
import ads.rewarded.AdapterCreator
import ads.rewarded.AdsInitializer
import ads.rewarded.AdsManager
import ads.rewarded.ConfigKey
import ads.rewarded.DispatchRunnable
import ads.rewarded.MainHandler
import app.config.LocaleContextHelper
import app.di.StartupInitializer
import app.di.BaseApplication
import com.evnetec.sksplus.activity.SettingsActivity
import com.google.firebase.FirebaseApp
import domain.logger.LogConfig
import domain.logger.LogItem
import java.util.Objects
import sshservice.TunnelBinder
import dao.PrefsStore
import util.AppLog
import vpn.state.StateInfo
import wrapper.ValueWrapper

class SksPlusApp : BaseApplication() {
    lateinit var logger: LogConfig
    lateinit var prefsStore: PrefsStore

    override fun attachBaseContext(base: Context?) {
        // Locale and display settings from LocaleContextHelper are applied before the base context is
        // attached, so resources resolve with them from the start.
        super.attachBaseContext(base?.let { LocaleContextHelper.applyLanguage(it) })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super, so LocaleContextHelper applies its settings on top of the
        // configuration the system just delivered.
        LocaleContextHelper.applyLanguage(this)
    }

    override fun onCreate() {
        super.onCreate()
        val prefs = prefsStore.getDefaultPreferences()
        // Crash collection is on when the key has never been stored.
        val enableFirebase = prefs.getBoolean("enableFirebaseKey", true)

        val pid = Process.myPid()
        // Looks up this pid among the running processes; if no entry matches, the name is null,
        // the comparison is false and the run block for other processes is taken.
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the main process sets up logging, night mode and ads
        (am.runningAppProcesses
            .firstOrNull { it.pid == pid }?.processName == packageName)
            .takeIf { it }?.let {
            SettingsActivity.setCrashlyticsCollectionEnabled(enableFirebase)

            // Of the listener callbacks only onLogEntry acts, adding each item to logger; the rest
            // are left empty.
            TunnelBinder(this, object : TunnelBinder.Listener {
                override fun onProfileId(profileId: Long?) {}
                override fun onMessage(text: String) {}
                override fun onStatusChanged(stateInfo: StateInfo) {}
                override fun onConnected(enabled: Boolean) {}

                override fun onLogEntry(item: LogItem) {
                    logger.addEntry(item)
                }
            }).bind()

            // Falls back to "auto" when no night mode has been saved.
            SettingsActivity.setNightMode(
                prefs.getString("nightModeKey", "auto")
            )

            // Initializes the ads SDK once and registers the completion listener
            val initListener = StartupInitializer.INSTANCE
            val adsManager = AdsManager.getInstance()
            // Three states are checked under the lock: while a start is under way the listener is
            // only queued; once done, reportInitialized is called; otherwise isInitializing is set
            // before any work, so a concurrent caller queues instead of starting a second time.
            synchronized(adsManager.lock) {
                if (adsManager.isInitializing) {
                    AdsManager.getInstance().listeners.add(initListener)
                } else if (adsManager.isInitialized) {
                    adsManager.reportInitialized()
                } else {
                    adsManager.isInitializing = true
                    AdsManager.getInstance().listeners.add(initListener)
                    try {
                        // AdsInitializer.instance is created only when absent and then reused.
                        if (AdsInitializer.instance == null) {
                            AdsInitializer.instance = AdsInitializer()
                        }
                        AdsInitializer.instance!!.start(this, null)
                        adsManager.connect(this)
                        adsManager.client.setInitListener(AdInitListener(adsManager))
                        adsManager.client.setAdapterCreator(AdapterCreator())
                        adsManager.client.initialize()
                        adsManager.client.setAppOptions(null, ValueWrapper<Any?>(null))
                        Objects.requireNonNull(adsManager.requestConfiguration)
                        Objects.requireNonNull(adsManager.requestConfiguration)
                        AdConfigKeys.initialize(this)
                        val flag: ConfigKey<Boolean> = AdConfigKeys.initEnabledFlag
                        // When the flag read from AdSettings is false and the version string does
                        // not end in "0", the waiting listener is handed to a DispatchRunnable
                        // posted to the main handler.
                        if (!AdSettings.instance.flags.read(flag) &&
                            !adsManager.getVersionString().endsWith("0")
                        ) {
                            AppLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                            adsManager.initializer = AdsInitializer(adsManager)
                            MainHandler.handler.post(DispatchRunnable(adsManager, initListener))
                        }
                    } catch (e: RemoteException) {
                        // A RemoteException is only logged, so onCreate still finishes.
                        AppLog.warn("MobileAdsSettingManager initialization failed", e)
                    }
                }
            }
        } ?: run {
            // Reached for any process other than the main one, including when no process entry
            // matched.
            FirebaseApp.initializeApp(this)
            SettingsActivity.setCrashlyticsCollectionEnabled(enableFirebase)
        }
    }
}
