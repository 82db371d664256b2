package dao

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to the boolean stored under PrefsStore.debugModeKey, emitting
 * false when the key is absent. An empty Preferences therefore yields false.
 */
class ModoDebugFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ModoDebugCollector(collector))
    }

    class ModoDebugCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[PrefsStore.debugModeKey] ?: false)
        }
    }
}
