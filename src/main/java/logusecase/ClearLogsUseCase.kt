package logusecase

import domain.logger.LogConfig
import t7.LogSettings
import t7.LogRepository

/** Clears the log. */
class ClearLogsUseCase(logConfig: LogConfig) : LogSettings {
    override val store: LogRepository = LogRepository(logConfig)
}
