package logusecase

import domain.logger.LogConfig
import kotlinx.coroutines.flow.Flow
import logger.LogSnapshot

/** The app's log as the logs screen uses it; hands on to [LogConfig] (VpnLogger). */
class LogRepository(private val logConfig: LogConfig) {
    /**
     * The getters read LogConfig on every access, so nothing is cached here.
     */
    val debugMode: Flow<Boolean>
        get() = logConfig.verboseFlow

    val logBuffers: Flow<LogSnapshot>
        get() = logConfig.logFlow

    suspend fun setDebugMode(enabled: Boolean) = logConfig.saveVerbose(enabled)

    suspend fun deleteAll() = logConfig.clearLogs()
}
