package usecase

import app.profile.Profile2
import app.profile.repository.ProfileRepositoryImpl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.runBlocking

/** Adds new and imported profiles. */
class ProfileImporter(val repository: ProfileRepositoryImpl) : ProfileRepository, repository.ProfileRepository {
    /**
     * save and addProfile are the same call, under the names of the two interfaces this class
     * implements.
     */
    override suspend fun save(profile: Profile2, select: Boolean): Long = repository.addProfile(profile, select)

    override suspend fun addProfile(profile: Profile2, select: Boolean): Long = repository.addProfile(profile, select)

    override fun saveProfiles(profiles: List<ProfileSsh>): Boolean {
        // The caller is not a coroutine; each insert is waited for, and its id kept on the profile
        // so that updateProfiles can select it. An imported profile is a new one: the id its file
        // carries (its id on the phone that exported it) is dropped.
        runBlocking {
            profiles.forEach { it.id = 0; it.id = repository.addProfile(it) }
        }
        // True when at least one profile was given, whatever the inserts returned.
        return profiles.isNotEmpty()
    }

    override fun updateProfiles(profiles: List<ProfileSsh>, imported: Boolean) {
        // Only an import moves the selection. It moves to the last profile of the list, which
        // carries the id saveProfiles set.
        if (imported && profiles.isNotEmpty()) {
            runBlocking { repository.setSelectedProfile(profiles.last()) }
        }
    }
}
