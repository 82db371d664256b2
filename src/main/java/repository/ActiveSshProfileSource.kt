package repository

import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.flow.Flow

/** The selected SSH profile as the logs screen reads it; null when none is selected. */
interface ActiveSshProfileSource {
    /**
     * Emits null while no profile is selected, so collectors must handle it.
     */
    val activeSshProfile: Flow<ProfileSsh?>
}
