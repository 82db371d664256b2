/*
 * Recovers from an IOException while reading preferences by emitting a single empty Preferences,
 * so downstream readers fall back to their defaults. Any other throwable is rethrown, and the
 * constructor argument is never read.
 */
package dao

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import flows.PrefsErrorHandler
import androidx.datastore.preferences.core.emptyPreferences

class LastMessageErrorHandler(unused: Any?) : PrefsErrorHandler {
    override suspend fun handle(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            collector.emit(emptyPreferences())
        } else
            throw throwable
    }
}
