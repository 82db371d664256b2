package task

import app.profile.Profile2
import app.profile.task.saveProfileBlocked
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.viewmodel.ExportProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the block-config export button launches to save a protected copy of the profile.
 * The trailing Continuation is the launch's completion, which the coroutine builder supplies itself,
 * so it is not kept.
 */
class ExportProtectedProfileTask(
    private val viewModel: ExportProfileViewModel,
    private val profile: Profile2,
    private val protect: ConfigProtect,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the save in the launching coroutine; the launch completes when saveProfileBlocked
     * returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = saveProfileBlocked(viewModel, profile, protect)
}
