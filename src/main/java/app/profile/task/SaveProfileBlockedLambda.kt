/*
 * Applies protection settings to a profile and saves it through the exporter's repository.
 */
package app.profile.task

import app.profile.Profile2
import app.profile.repository.ProfileRepositoryImpl
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.viewmodel.ExportProfileViewModel
import java.util.Date

/**
 * Suspend operation used by [ExportProfileViewModel.saveProfileBlocked].
 */
suspend fun saveProfileBlocked(model: ExportProfileViewModel, profile: Profile2, protect: ConfigProtect) {
    val exporter = model.exporter
    profile.setConfigProtect(protect)
    // Mutates the passed profile: the id is reset to 0 and the modification time is set to now
    // before saving.
    profile.setId(0)
    profile.setLastModified(Date())
    // The cast throws ClassCastException if the exporter holds any other repository
    // implementation.
    val repository = exporter.repository as ProfileRepositoryImpl
    repository.save(profile)
}
