/*
 * Stores the given message as the last message in the export view model's preference store.
 */
package app.profile.task

import com.evnetec.sksplus.viewmodel.ExportProfileViewModel
import dao.setLastMessage

/**
 * Suspend operation used by [ExportProfileViewModel.saveLastMessageForConfig].
 */
suspend fun saveLastMessage(model: ExportProfileViewModel, message: String) {
    model.prefsStore.setLastMessage(message)
}
