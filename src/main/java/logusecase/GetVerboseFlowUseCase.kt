package logusecase

import domain.logger.LogConfig

/** Reads the debug (verbose) switch. */
class GetVerboseFlowUseCase(logConfig: LogConfig) : DebugSettings {
    /**
     * A new repository over the given LogConfig, as in the other use cases.
     */
    override val repository: LogRepository = LogRepository(logConfig)
}
