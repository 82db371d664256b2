package app.profile.task

import android.content.Context

/** The outcome of importing profile files, posted to the importing screen. */
sealed class ImportResult {
    /** [openHome] is true when the imported profile was saved as the selected one. */
    class ImportSuccess(@JvmField val context: Context, @JvmField val openHome: Boolean) : ImportResult()

    /**
     * Each result holds its context, which stays reachable for as long as the result is kept.
     */
    class ImportError(@JvmField val context: Context, @JvmField val error: Throwable) : ImportResult()
}
