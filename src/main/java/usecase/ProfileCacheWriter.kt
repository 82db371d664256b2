package usecase

import app.profile.Profile2
import app.profile.repository.ProfileRepositoryImpl

/** Remembers which profile is the selected one. */
class ProfileCacheWriter(private val repository: ProfileRepositoryImpl) {
    /**
     * Suspends until the repository has stored the selection, so call it from a coroutine.
     */
    suspend fun cache(profile: Profile2) = repository.setSelectedProfile(profile)
}
