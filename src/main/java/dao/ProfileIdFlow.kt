package dao

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to the Long stored under PrefsStore.profileSelectedKey. Unlike
 * the other preference flows it has no default, so it emits null when no profile is selected.
 */
class ProfileIdFlow(private val upstream: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(ProfileIdCollector(collector))
    }

    class ProfileIdCollector(private val collector: FlowCollector<Long?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[PrefsStore.profileSelectedKey])
        }
    }
}
