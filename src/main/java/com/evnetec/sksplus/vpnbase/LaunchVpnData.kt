package com.evnetec.sksplus.vpnbase

import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import dao.ProfileSshDao
import datasource.ProfileDataSource
import domain.logger.LogConfig

// Members LaunchVpn calls that the data-layer classes don't have (yet); a member of the same name
// takes precedence over these.

/** User empty, or neither a password nor a key to log in with. */
internal fun ProfileSsh.hasEmptyUserPass(): Boolean =
    sshUser.isNullOrBlank() || (sshPasswd.isNullOrBlank() && sshPublicKey.isNullOrBlank())

internal val ProfileDataSource.profileDao: ProfileSshDao
    get() = profileSshDao

internal fun LogConfig.log(level: LogConfig.LogLevel, resId: Int, vararg args: String) =
    logMessage(level, resId, *args)
