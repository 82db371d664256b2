package usecase

import app.profile.repository.ProfileRepositoryImpl

/** Stores copies of profiles (duplicates, protected exports). */
class ProfileExporter(override val repository: ProfileRepositoryImpl) : export.ProfileExporter {
    /**
     * Another name for repository, which export.ProfileExporter asks for as an override.
     */
    val profileStore: ProfileRepositoryImpl
        get() = repository
}
