package usecase

import app.profile.Profile2
import app.profile.repository.ProfileRepositoryImpl
import kotlinx.coroutines.flow.Flow

/** Lists the saved profiles for the profile screens. */
class CreateProfileUseCase(private val repository: ProfileRepositoryImpl) : ProfileStore {
    /**
     * A getter, so each read returns the repository's flow and nothing is held here.
     */
    override val allProfiles: Flow<List<Profile2>>
        get() = repository.allProfiles
}
