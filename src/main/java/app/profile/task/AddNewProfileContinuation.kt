/*
 * Persists a profile by handing it to the view model's profile repository.
 */
package app.profile.task

import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.ProfilesViewModel

internal suspend fun ProfilesViewModel.addNewProfile(profile: Profile2) {
    this.profileRepository.save(profile, false)
}
