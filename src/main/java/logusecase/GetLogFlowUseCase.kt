package logusecase

import domain.logger.LogConfig
import t7.LogStore
import t7.LogRepository

/** Reads the log entries. */
class GetLogFlowUseCase(logConfig: LogConfig) : LogStore {
    override val repository: LogRepository = LogRepository(logConfig)
}
