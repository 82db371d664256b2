/*
 * Delivers a save success to the listener on the main dispatcher, so callers may run on any
 * dispatcher.
 */
package app.profile.task

import android.app.Application
import app.profile.Profile2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifySaveSuccess(
    listener: ProfileSaveListener,
    application: Application,
    profile: Profile2,
) {
    withContext(Dispatchers.Main) {
        listener.onSuccess(application, profile)
    }
}
