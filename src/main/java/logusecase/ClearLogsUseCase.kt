/*
 * Wraps the given log config in its own LogRepository, exposed as store.
 */
package logusecase

import domain.logger.LogConfig

/** Clears the log. */
class ClearLogsUseCase(logConfig: LogConfig) : LogSettings {
    override val store: LogRepository = LogRepository(logConfig)
}
