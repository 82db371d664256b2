/*
 * Stores SSH profiles through the data source's DAO and keeps the selected profile's id in a
 * preferences data store. Writes convert SSH profiles to server-profile records with ProfileMapper
 * and reject other profile types with UnsupportedOperationException. Reads wrap the DAO flows in
 * ProfileListFlow and ProfileFlow to convert them back. The selected-profile flow joins the two
 * stores by following the stored id.
 */
package app.profile.repository

import datasource.ProfileDataSource
import app.profile.Profile2
import app.profile.mapper.ProfileMapper
import app.util.DataStoreEdits
import app.vpn.VpnSessionController
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import dao.PrefsStore
import dao.ProfileIdFlow
import dao.SetProfileSuspend
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class ProfileRepositoryImpl(
    private val database: ProfileDataSource,
    private val preferences: PrefsStore
) : VpnSessionController {

    override suspend fun addProfile(profile: Profile2): Long {
        if (profile !is ProfileSsh) throw UnsupportedOperationException("operation add profile is not supported to this protocol")

        return database.profileSshDao.insert(ProfileMapper.toServerProfile(profile))
    }

    override suspend fun deleteProfile(profiles: Array<Profile2>) {
        profiles.forEach {
            // Profiles are checked one at a time, so any SSH profiles that come before a non-SSH
            // entry are already deleted when the exception is thrown.
            if (it !is ProfileSsh) throw UnsupportedOperationException("operation delete is not supported to this protocol")
            database.profileSshDao.deleteAll(ProfileMapper.toServerProfile(it))
        }
    }

    override suspend fun setSelectedProfile(profile: Profile2?) {
        if (profile != null && profile !is ProfileSsh) throw UnsupportedOperationException("operation setSelect is not supported to this protocol")
        // A null profile stores a null id, which selectedProfile then reads as no selection.
        DataStoreEdits.edit(preferences.getDataStore(preferences.context), SetProfileSuspend(profile?.id, null))
    }

    val dataSource: ProfileDataSource
        get() = database

    /** Every saved profile, newest first. */
    val allProfiles: Flow<List<ProfileSsh>>
        get() = ProfileListFlow(database.profileSshDao.getAll())

    /** The selected profile; null when none is selected or the selected one is gone. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val selectedProfile: Flow<ProfileSsh?>
        get() = ProfileIdFlow(preferences.getDataStore(preferences.context).data).flatMapLatest { id ->
            if (id == null) flowOf(null) else ProfileFlow(database.profileSshDao.getById(id))
        }

    /** Adds the profile, and makes it the selected one when [select] is set. */
    suspend fun addProfile(profile: Profile2, select: Boolean): Long {
        val id = addProfile(profile)
        if (select) {
            // The id has to be set first because setSelectedProfile stores profile.id; for
            // example, an insert that returns 7 makes 7 the selected id.
            profile.id = id
            setSelectedProfile(profile)
        }
        return id
    }

    /**
     * Goes through addProfile, so it uses the DAO insert rather than update.
     */
    suspend fun save(profile: Profile2): Long = addProfile(profile)

    suspend fun update(profile: Profile2) {
        if (profile !is ProfileSsh) throw UnsupportedOperationException("operation update is not supported to this protocol")
        database.profileSshDao.update(ProfileMapper.toServerProfile(profile))
    }
}
