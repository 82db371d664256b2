/*
 * Changes the passed profile itself, setting its id to 0 and its timestamp to now, then saves it
 * through the exporter's store.
 */
package app.profile.task

import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.ProfilesViewModel
import java.util.Date

internal suspend fun ProfilesViewModel.copyAndAddNewProfile(profile: Profile2) {
    val appViewModel = this.profileExporter

    profile.id = 0L

    profile.lastModified = Date()

    appViewModel.profileStore.save(profile)
}
