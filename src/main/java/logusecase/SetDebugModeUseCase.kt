package logusecase

import domain.logger.LogConfig
import t7.ProxyTunnel
import t7.LogRepository

/** Sets the debug (verbose) switch. */
class SetDebugModeUseCase(logConfig: LogConfig) : ProxyTunnel {
    override val repository: LogRepository = LogRepository(logConfig)
}
