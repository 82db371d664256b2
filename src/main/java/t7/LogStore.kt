package t7

/** The logs screen's access to the log entries. */
interface LogStore {
    val repository: LogRepository
}
