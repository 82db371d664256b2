package t7

/** The logs screen's access to clearing the log. */
interface LogSettings {
    val store: LogRepository
}
