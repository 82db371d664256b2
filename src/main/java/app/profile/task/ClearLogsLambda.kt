package app.profile.task

import android.os.RemoteException
import com.evnetec.sksplus.viewmodel.LogsViewModel

/**
 * Suspend operation used by [LogsViewModel.clearLogs].
 */
suspend fun clearLogs(model: LogsViewModel) {
    // When service is null, the remote clear is skipped. The stored logs are still deleted.
    model.logService.service?.let {
        try {
            it.clearLogEntries()
        } catch (e: RemoteException) {
            // ignored, the stored logs are cleared below anyway
        }
    }
    model.logSettings.store.deleteAll()
}
