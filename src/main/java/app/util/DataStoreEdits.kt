package app.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Runs one of the store's edit lambdas (the dao.Set*Suspend classes) as a DataStore edit.
 */
object DataStoreEdits {
    /**
     * A one-parameter suspend lambda is a Function2 at runtime, with the continuation as its
     * second parameter, so the cast holds. A wrong parameter type fails only when edit runs it.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun edit(dataStore: DataStore<Preferences>, transform: Function2<*, *, *>): Preferences =
        dataStore.edit(transform as suspend (MutablePreferences) -> Unit)
}
