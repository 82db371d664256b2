package domain.logger

import kotlinx.coroutines.flow.Flow
import logger.LogSnapshot

/**
 * The app's log: entries written by the app and the tunnel service, read by the logs screen, and
 * the verbose (debug) switch that filters them.
 */
interface LogConfig {
    /** [value] is stored in parcels and must equal the ordinal; [priority] drives the screen's filter. */
    enum class LogLevel(val value: Int, val priority: Int) {
        /**
         * Ordinals are stored, so new levels must be appended. ERROR has the lowest priority and
         * DEBUG the highest.
         */
        INFO(0, 2),
        DEBUG(1, 4),
        ERROR(2, 1),
    }

    val logFlow: Flow<LogSnapshot>

    val verboseFlow: Flow<Boolean>

    suspend fun saveVerbose(enabled: Boolean)

    suspend fun clearLogs()

    fun logMessage(level: LogLevel, messageRes: Int, vararg args: String)

    fun addEntry(entry: LogItem)
}
