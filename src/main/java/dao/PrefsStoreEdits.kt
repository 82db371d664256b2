package dao

import android.net.Uri
import app.util.DataStoreEdits

/** Remembers the folder that profiles are saved into (dirToSaveProfilesLastUriOpened). */
suspend fun PrefsStore.setProfilesDir(uri: Uri) {
    DataStoreEdits.edit(getDataStore(context), SetProfilesDirSuspend(uri, null))
}

/** Remembers the block-config message for the next protected export (lastMessageForConfig). */
suspend fun PrefsStore.setLastMessage(message: String) {
    DataStoreEdits.edit(getDataStore(context), SetLastMessageSuspend(message, null))
}
