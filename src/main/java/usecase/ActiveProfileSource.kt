package usecase

import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.flow.Flow

/** The selected profile as the profile screens read it; null when none is selected. */
interface ActiveProfileSource {
    /**
     * ProfileUseCases implements this with GetProfileUseCase's flow.
     */
    fun selectedProfileFlow(): Flow<ProfileSsh?>
}
