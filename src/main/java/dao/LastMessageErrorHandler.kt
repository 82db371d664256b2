package dao

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import app.compat.DataHelpers

object LastMessageErrorHandler {
    /**
     * An IOException reading the store becomes an empty snapshot, so the message falls back to "".
     * Any other error is rethrown.
     */
    suspend fun handle(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            collector.emit(DataHelpers.emptyDataStore())
        } else
            throw throwable
    }
}
