package app.profile.task

import com.evnetec.sksplus.viewmodel.ExportState

/**
 * What Home's start button shows for the selected profile: its [state], and whether the login
 * fields are [hidden] (protection on, or the VPN running).
 */
data class ProfileTaskState(@JvmField val state: ExportState, @JvmField val hidden: Boolean)
