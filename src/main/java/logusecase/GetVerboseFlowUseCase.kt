package logusecase

import domain.logger.LogConfig
import t7.DebugSettings
import t7.LogRepository

/** Reads the debug (verbose) switch. */
class GetVerboseFlowUseCase(logConfig: LogConfig) : DebugSettings {
    override val repository: LogRepository = LogRepository(logConfig)
}
