package usecase

import app.profile.repository.ProfileRepositoryImpl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.flow.Flow
import repository.ProfileSource

/** The selected profile for every screen that shows it (start, profile list, logs). */
class ProfileUseCases(
    val repository: ProfileRepositoryImpl,
    private val getProfile: GetProfileUseCase
) : ProfileSource, ActiveProfileSource, repository.ActiveSshProfileSource {
    /**
     * All three overrides return the same GetProfileUseCase flow, so every screen follows one
     * selection. They differ only in the name each interface asks for.
     */
    override fun selectedProfile(): Flow<ProfileSsh?> = getProfile()

    override fun selectedProfileFlow(): Flow<ProfileSsh?> = getProfile()

    override val activeSshProfile: Flow<ProfileSsh?>
        get() = getProfile()
}
