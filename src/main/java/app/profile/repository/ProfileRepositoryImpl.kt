package app.profile.repository

import app.database.SshDatabase
import app.profile.Profile2
import app.profile.mapper.ProfileMapper
import app.util.Coroutines
import app.vpn.VpnSessionController
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import dao.PrefsStore
import dao.SetProfileSuspend

class ProfileRepositoryImpl(
    private val database: SshDatabase,
    private val preferences: PrefsStore
) : VpnSessionController {

    override suspend fun addProfile(profile: Profile2): Long {
        // Only SSH profiles can be stored. Any other Profile2 type is rejected before the database
        // is touched.
        if (profile !is ProfileSsh) throw UnsupportedOperationException("operation add profile is not supported to this protocol")

        return database.profileSshDao.insert(ProfileMapper.toServerProfile(profile))
    }

    override suspend fun deleteProfile(profiles: Array<Profile2>) {
        profiles.forEach {
            if (it !is ProfileSsh) throw UnsupportedOperationException("operation delete is not supported to this protocol")
            database.profileSshDao.insertAll(ProfileMapper.toServerProfile(it))
        }
    }

    override suspend fun setSelectedProfile(profile: Profile2?) {
        // A null profile clears the selection and is allowed. A non-null profile must be SSH.
        if (profile != null && profile !is ProfileSsh) throw UnsupportedOperationException("operation setSelect is not supported to this protocol")
        // Only the id is saved, and it is null when nothing is selected.
        Coroutines.edit(preferences.dataStore2, SetProfileSuspend(profile?.id))
    }
}
