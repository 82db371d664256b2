package logusecase

/** The logs screen's access to the log entries. */
interface LogStore {
    /**
     * Implementers supply the repository whose logBuffers flow holds the entries.
     */
    val repository: LogRepository
}
