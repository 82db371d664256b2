package usecase

import app.profile.Profile2

/** Saves a new profile for the profile screens, selecting it when [select] is set. */
interface ProfileRepository {
    /**
     * Returns the id the repository gives the new profile.
     */
    suspend fun save(profile: Profile2, select: Boolean): Long
}
