/*
 * Reads each URI in a clipboard item set as an SSH profile. Items whose stream cannot be opened or
 * parsed are skipped without any error. If at least one profile was read, all of them are applied
 * together; otherwise a single import error is posted.
 */
package app.profile.task

import android.app.Application
import android.content.ClipData
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.R
import com.evnetec.sksplus.viewmodel.MainActivityViewModel

internal suspend fun importClipItems(viewModel: MainActivityViewModel, clipData: ClipData) {
    val context = viewModel.getApplication<Application>()
    val importedProfiles = mutableListOf<ProfileSsh>()

    for (index in 0 until clipData.itemCount) {
        val uri = clipData.getItemAt(index).uri
        try {
            // A null stream skips the item in the same silent way as an exception.
            val inputStream = context.contentResolver.openInputStream(uri) ?: continue
            val profile = try {
                viewModel.readProfileFromStream(uri, inputStream)
            } catch (_: Exception) {
                continue
            }
            importedProfiles.add(profile)
        } catch (_: Exception) {
        }
    }

    if (importedProfiles.size > 0) {
        viewModel.applyImportedProfiles(context, importedProfiles)
    } else {
        // The error is posted rather than set, so it can be reported from a background coroutine.
        viewModel.importResult.postValue(
            ImportResult.ImportError(
                context,
                Exception(context.getString(R.string.error_import_files))
            )
        )
    }
}
