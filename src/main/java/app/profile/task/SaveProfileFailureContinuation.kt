/*
 * Delivers a save failure to the listener on the main dispatcher, so callers may run on any
 * dispatcher.
 */
package app.profile.task

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifySaveFailure(
    listener: ProfileSaveListener,
    application: Application,
    error: Exception,
) {
    withContext(Dispatchers.Main) {
        listener.onFailure(application, error)
    }
}
