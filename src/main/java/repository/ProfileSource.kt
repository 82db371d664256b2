package repository

import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.flow.Flow

/** The selected profile as the start screen reads it; null when none is selected. */
interface ProfileSource {
    /**
     * A function, so each call may return a new flow. Null means no selection.
     */
    fun selectedProfile(): Flow<ProfileSsh?>
}
