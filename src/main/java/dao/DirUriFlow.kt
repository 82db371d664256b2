package dao

import android.net.Uri
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to a Uri parsed from the string under PrefsStore.profilesDirKey,
 * emitting null when the key is absent. Collecting this flow collects upstream through the nested
 * collector.
 */
class DirUriFlow(private val upstream: Flow<Preferences>) : Flow<Uri?> {
    override suspend fun collect(collector: FlowCollector<Uri?>) {
        upstream.collect(DirUriCollector(collector))
    }

    class DirUriCollector(private val collector: FlowCollector<Uri?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[PrefsStore.profilesDirKey]?.let { Uri.parse(it) })
        }
    }
}
