package logusecase

/** The logs screen's access to the debug (verbose) switch. */
interface DebugSettings {
    /**
     * Implementers supply the repository whose debugMode flow holds the switch.
     */
    val repository: LogRepository
}
