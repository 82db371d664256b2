/*
 * Adds a list of profiles one at a time through the view model, selecting each added profile when
 * replaceExisting is set.
 */
package app.profile.task

import androidx.lifecycle.viewModelScope
import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.MainActivityViewModel
import kotlinx.coroutines.launch

/**
 * Suspend operation used by [MainActivityViewModel.importProfiles].
 */
suspend fun importProfiles(
    profiles: List<Profile2>,
    replaceExisting: Boolean,
    model: MainActivityViewModel,
) {
    // Each add runs in its own viewModelScope coroutine and is joined before the next starts, so
    // profiles are added in list order. An empty list adds nothing.
    profiles.forEach { p ->
        if (replaceExisting)
            model.viewModelScope.launch {
                addNewProfileAndSelect(model, p)
            }.join()
        else
            model.viewModelScope.launch {
                addNewProfile(model, p)
            }.join()
    }
}
