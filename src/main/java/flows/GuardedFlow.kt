package flows

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * The preferences flow with its errors handed to [handler] (the catch operator).
 */
class GuardedFlow(private val upstream: Flow<Preferences>, private val handler: PrefsErrorHandler) : Flow<Preferences> {
    override suspend fun collect(collector: FlowCollector<Preferences>) {
        // catch only sees upstream errors, not those thrown by the collector. The handler receives
        // the collector, so it may emit fallback preferences.
        upstream.catch { handler.handle(this, it) }.collect(collector)
    }
}
