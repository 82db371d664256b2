/*
 * Base application class that, at each process start, puts Conscrypt first in the security
 * provider list and, on Android 8 and later, registers the notification channel that notifications
 * using its id need. Being abstract, it is extended by a concrete application class.
 */
package app.launch

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import com.evnetec.sksplus.R

import java.security.Security

import org.conscrypt.Conscrypt

abstract class SksApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Register Conscrypt as the highest-priority security provider
        Security.insertProviderAt(Conscrypt.newProvider(), 1)

        // --- Required to start notifications for Android 8+ ---

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.app_name)
            // The description resource is formatted with the app name as its argument.
            val description = getString(R.string.app_description, channelName)

            // The channel is silent: low importance, with no lights, vibration or badge.
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val mChannel = NotificationChannel(
                "sksplus_channel_1", // id
                channelName,
                NotificationManager.IMPORTANCE_LOW // Baja importancia (silenciosa)
            ).apply {
                this.description = description
                enableLights(false)
                enableVibration(false)
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // Re-creating an existing channel id on later starts updates its name and description
            // rather than failing.
            nm.createNotificationChannel(mChannel)
        }
    }
}
