/*
 * A thin pass-through from profile deletion to the repository.
 */
package usecase

import app.profile.Profile2
import app.profile.repository.ProfileRepositoryImpl

/** Deletes profiles. */
class ProfileDeleter(private val repository: ProfileRepositoryImpl) {
    /**
     * Spreading the vararg into arrayOf gives deleteProfile the array it takes.
     */
    suspend fun delete(vararg profiles: Profile2) = repository.deleteProfile(arrayOf(*profiles))
}
