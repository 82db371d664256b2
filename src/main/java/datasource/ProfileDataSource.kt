package datasource

import dao.ProfileSshDao

/**
 * Where the profiles are kept: the profile_ssh table's DAO.
 */
class ProfileDataSource(val profileSshDao: ProfileSshDao)
