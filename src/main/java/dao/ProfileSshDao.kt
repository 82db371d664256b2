package dao

import app.profile.ServerProfile
import kotlinx.coroutines.flow.Flow

interface ProfileSshDao {

    fun getAll(): Flow<List<ServerProfile>>

    /**
     * Emits null while no row has this id, then again after every change to profile_ssh.
     */
    fun getById(id: Long): Flow<ServerProfile?>

    /** Deletes the given rows by id and returns how many went. */
    suspend fun deleteAll(vararg items: ServerProfile): Int

    /**
     * Returns the row id. A profileId of 0 gets a newly generated one.
     */
    suspend fun insert(item: ServerProfile): Long

    suspend fun update(item: ServerProfile)
}
