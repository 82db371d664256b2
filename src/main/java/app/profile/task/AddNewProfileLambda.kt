/*
 * Adds a profile through the view model's repository without changing which profile is selected.
 */
package app.profile.task

import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.MainActivityViewModel

/**
 * Suspend operation used by [MainActivityViewModel.addNewProfile].
 */
suspend fun addNewProfile(model: MainActivityViewModel, profile: Profile2) {
    model.repository.addProfile(profile, select = false)
}
