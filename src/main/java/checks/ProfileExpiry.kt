package checks

import app.root.RootChecks
import com.evnetec.sksplus.domain.model.profile.ProfileSsh

/** True once the profile's validity date has passed (see [RootChecks.isTimeLocked]). */
fun ProfileSsh.isExpired(): Boolean = RootChecks.isTimeLocked(this)
