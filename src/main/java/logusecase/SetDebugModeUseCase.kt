package logusecase

import domain.logger.LogConfig

/** Sets the debug (verbose) switch. */
class SetDebugModeUseCase(logConfig: LogConfig) : DebugModeWriter {
    /**
     * Its own repository over the given LogConfig, as in the other use cases.
     */
    override val repository: LogRepository = LogRepository(logConfig)
}
