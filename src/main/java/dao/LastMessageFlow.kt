package dao

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to the string stored under PrefsStore.lastMessageKey, emitting an
 * empty string when the key is absent. The upstream is collected anew each time this flow is
 * collected.
 */
class LastMessageFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LastMessageCollector(collector))
    }

    class LastMessageCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val message = value[PrefsStore.lastMessageKey] ?: ""
            collector.emit(message)
        }
    }
}
