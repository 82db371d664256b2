/*
 * Writes an SSH profile as a new file inside a user-chosen document tree. It creates a document
 * named from the profile, opens it for writing and encodes the profile into it. Errors during
 * creation, opening or encoding reach the listener's failure callback on the main thread. Other
 * profile types throw instead of notifying the listener.
 */
package app.profile.task

import android.app.Application
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import app.config.ConfigParser
import app.profile.Profile2
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.viewmodel.ProfilesViewModel
import java.io.FileOutputStream

internal suspend fun ProfilesViewModel.saveProfileAsFile(
    profile: Profile2,
    fileUri: Uri,
    listener: ProfileSaveListener,
) {
    if (profile is ProfileSsh) {
        val application = this.getApplication<Application>()
        val parser = ConfigParser(application)
        val output: ParcelFileDescriptor

        try {
            val originFile = buildProfileFileName(profile.name)

            // createDocument needs a parent document URI, so the tree URI is first resolved to its
            // root document.
            val dirUri =
                DocumentsContract.buildDocumentUriUsingTree(
                    fileUri,
                    DocumentsContract.getTreeDocumentId(fileUri),
                )
            // A failed creation is reported as "file is not created" below
            val createdUri =
                try {
                    DocumentsContract.createDocument(
                        application.contentResolver,
                        dirUri,
                        "*/*",
                        originFile,
                    )
                } catch (_: Exception) {
                    null
                } ?: throw Exception("Error: file is not created")

            // The !! turns a null descriptor into an exception that the catch below reports.
            output = application.contentResolver.openFileDescriptor(createdUri, "w")!!
        } catch (error: Exception) {
            notifySaveFailure(listener, application, error)
            return
        }

        try {
            output.use { descriptor ->
                FileOutputStream(descriptor.fileDescriptor).use { stream ->
                    parser.encodeProfileToStream(profile, stream)

                    notifySaveSuccess(listener, application, profile)
                }
            }
        } catch (error: Exception) {
            notifySaveFailure(listener, application, error)
        }
    } else {
        throw UnsupportedOperationException("operation save as file is not supported to this protocol")
    }
}
