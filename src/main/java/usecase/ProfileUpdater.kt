/*
 * Sends edits to the repository; screens reach it through the ProfileEditor interface.
 */
package usecase

import app.profile.Profile2
import app.profile.repository.ProfileRepositoryImpl

/** Writes an edited profile back. */
class ProfileUpdater(private val repository: ProfileRepositoryImpl) : ProfileEditor {
    override suspend fun update(profile: Profile2) = repository.update(profile)
}
