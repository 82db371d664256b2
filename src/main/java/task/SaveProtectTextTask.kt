package task

import app.profile.task.saveLastMessage
import com.evnetec.sksplus.viewmodel.ExportProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the block-config export button launches to remember the protect message for the
 * next time (DataStore lastMessageForConfig). The trailing Continuation is the launch's completion,
 * which the coroutine builder supplies itself, so it is not kept.
 */
class SaveProtectTextTask(
    private val viewModel: ExportProfileViewModel,
    private val message: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The launch completes when saveLastMessage returns, and an exception thrown there fails the
     * launch.
     */
    override suspend fun invoke(scope: CoroutineScope) = saveLastMessage(viewModel, message)
}
