package app.profile.task

import com.evnetec.sksplus.viewmodel.LogsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the logs screen's clear menu launches, running [clearLogs]. The trailing
 * Continuation is the launch's completion, which the coroutine builder supplies itself, so it is not
 * kept.
 */
class ClearLogsLambda(
    private val viewModel: LogsViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; clearLogs runs in whatever context the launch supplied.
     */
    override suspend fun invoke(scope: CoroutineScope) = clearLogs(viewModel)
}
