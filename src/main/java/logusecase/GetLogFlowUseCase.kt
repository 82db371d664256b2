package logusecase

import domain.logger.LogConfig

/** Reads the log entries. */
class GetLogFlowUseCase(logConfig: LogConfig) : LogStore {
    /**
     * The repository holds only the LogConfig, so a fresh one per use case is enough.
     */
    override val repository: LogRepository = LogRepository(logConfig)
}
