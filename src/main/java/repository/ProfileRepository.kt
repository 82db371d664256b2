package repository

import app.profile.Profile2
import com.evnetec.sksplus.domain.model.profile.ProfileSsh

/** The profile writes the start screen makes when it imports profiles. */
interface ProfileRepository {
    /**
     * Suspends, so it must be called from a coroutine, unlike the two writes below.
     */
    suspend fun addProfile(profile: Profile2, select: Boolean): Long

    /** Stores every imported profile; true when there was something to import. */
    fun saveProfiles(profiles: List<ProfileSsh>): Boolean

    /** After a save, makes the last imported profile the selected one when [imported] is set. */
    fun updateProfiles(profiles: List<ProfileSsh>, imported: Boolean)
}
