package logusecase

/** The logs screen's access to clearing the log. */
interface LogSettings {
    /**
     * Implementers supply the repository whose deleteAll clears the log.
     */
    val store: LogRepository
}
