package app.storage

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.evnetec.sksplus.R
import dao.setProfilesDir

suspend fun persistDirUri(owner: ShareHelper, documentUri: Uri) {
    // Taking a persistable read and write grant lets later launches reuse this directory. The
    // grant is taken before the directory is stored, so a failure here stores nothing.
    owner.activity.contentResolver.takePersistableUriPermission(
        documentUri,
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    )
    owner.prefsStore.setProfilesDir(documentUri)
    Toast.makeText(owner.activity, R.string.success_dir_selected, Toast.LENGTH_LONG).show()
}

/**
 * The coroutine block ProfileObserver launches with a picked directory: runs [persistDirUri]. The
 * trailing Continuation argument is the launch's completion, which the builder supplies itself.
 */
class PersistDirUriLambda(
    private val owner: ShareHelper,
    private val documentUri: Uri,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = persistDirUri(owner, documentUri)
}
