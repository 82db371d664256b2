/*
 * Records the given profile by passing it to the view model's profile cache writer.
 */
package app.profile.task

import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.ProfilesViewModel

internal suspend fun ProfilesViewModel.setSelectedProfile(profile: Profile2) {
    this.profileCacheWriter.cache(profile)
}
