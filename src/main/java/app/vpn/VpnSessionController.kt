package app.vpn

import app.profile.Profile2

/**
 * The profile operations a screen asks of the repository: add, delete and select.
 */
interface VpnSessionController {
    suspend fun addProfile(profile: Profile2): Long

    suspend fun deleteProfile(profiles: Array<Profile2>)

    /**
     * The only operation here whose profile parameter may be null.
     */
    suspend fun setSelectedProfile(profile: Profile2?)
}
