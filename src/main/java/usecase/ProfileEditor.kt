package usecase

import app.profile.Profile2

/** Writes an edited profile back over the stored one. */
interface ProfileEditor {
    /**
     * ProfileUpdater implements this by handing the profile to the repository's update.
     */
    suspend fun update(profile: Profile2)
}
