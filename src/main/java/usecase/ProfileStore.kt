package usecase

import app.profile.Profile2
import kotlinx.coroutines.flow.Flow

/** What the profile list reads: every saved profile, newest first. */
interface ProfileStore {
    /**
     * CreateProfileUseCase implements this over the repository's allProfiles.
     */
    val allProfiles: Flow<List<Profile2>>
}
