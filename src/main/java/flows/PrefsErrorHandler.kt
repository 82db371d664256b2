package flows

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * What a preferences flow does with an error from the store: emit a fallback, or rethrow.
 */
interface PrefsErrorHandler {
    /**
     * Either emits a fallback into the collector or rethrows the throwable.
     */
    suspend fun handle(collector: FlowCollector<Preferences>, throwable: Throwable)
}
