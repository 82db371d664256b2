/*
 * Starts the SSH tunnel service from a LaunchVpn activity once a permission latch opens, and
 * reports problems by toast. After the wait it checks network availability, then that the profile
 * is not null, then validateProfile, in that order. It puts the profile and settings derived from
 * prefsStore into the service intent.
 */
package app.launch

import android.content.Intent
import android.os.Build
import android.widget.Toast

import com.evnetec.sksplus.R
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.vpnbase.LaunchVpn
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService

import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.toAdditionalSettings

/**
 * Waits for [permissionLatch], then on the main thread starts [TunnelSshService]
 * with the given profile and finishes the activity.
 */
internal suspend fun LaunchVpn.startVpnSuspend(profileSsh: ProfileSsh?) {
    // Block until the latch is released before launching the service.
    permissionLatch.await()

    // Toasts, the service start and finish run on the main thread, so the work switches there
    // after the wait.
    withContext(Dispatchers.Main) {
        if (!networkAvailable) {
            Toast.makeText(this@startVpnSuspend, R.string.error_internet_off, Toast.LENGTH_SHORT).show()
        } else if (profileSsh == null) {
            Toast.makeText(this@startVpnSuspend, R.string.error_profile_invalid, Toast.LENGTH_SHORT).show()
        } else {
            try {
                // A bad profile is reported by IllegalArgumentException, whose message is toasted
                // below, and the service is not started.
                validateProfile(profileSsh)
                val svcIntent = Intent(this@startVpnSuspend, TunnelSshService::class.java)
                svcIntent.putExtra("profileSaved", profileSsh)
                svcIntent.putExtra("vpnSettingsAditional", prefsStore.toAdditionalSettings())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8 this uses startForegroundService, after which the service
                    // must call startForeground shortly.
                    ContextCompat.startForegroundService(this@startVpnSuspend, svcIntent)
                } else {
                    startService(svcIntent)
                }
            } catch (e: IllegalArgumentException) {
                Toast.makeText(this@startVpnSuspend, e.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        // Runs after a toast or a service start alike, closing the activity either way.
        finish()
    }
}
