/*
 * Adds a profile through the view model's repository and marks it as the selected one.
 */
package app.profile.task

import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.MainActivityViewModel

/**
 * Suspend operation used by [MainActivityViewModel.addNewProfileAndSelect].
 */
suspend fun addNewProfileAndSelect(model: MainActivityViewModel, profile: Profile2) {
    model.repository.addProfile(profile, select = true)
}
