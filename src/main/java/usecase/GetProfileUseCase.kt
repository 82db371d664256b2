package usecase

import app.profile.repository.ProfileRepositoryImpl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.flow.Flow

/** The selected profile, followed as it changes. */
class GetProfileUseCase(private val repository: ProfileRepositoryImpl) {
    /**
     * operator invoke lets callers write getProfile(), as ProfileUseCases does.
     */
    operator fun invoke(): Flow<ProfileSsh?> = repository.selectedProfile
}
