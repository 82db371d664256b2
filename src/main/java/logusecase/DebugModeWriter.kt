package logusecase

/** The logs screen's access to setting the debug (verbose) switch. */
interface DebugModeWriter {
    /**
     * Implementers supply the repository whose setDebugMode writes the switch.
     */
    val repository: LogRepository
}
