package u7

import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.flow.Flow

/** The selected SSH profile as the logs screen reads it; null when none is selected. */
interface ProfileRepository {
    val activeSshProfile: Flow<ProfileSsh?>
}
