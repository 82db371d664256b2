package app.profile.task

import android.content.ClipData
import app.profile.Profile2
import com.evnetec.sksplus.viewmodel.MainActivityViewModel
import com.evnetec.sksplus.viewmodel.ProfilesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The coroutine blocks the Java listeners launch, each running one of the task functions of this
// package. The trailing Continuation argument of each constructor is the launch's completion,
// which the coroutine builder supplies itself, so it is not kept.

class AddNewProfileContinuation(
    private val viewModel: ProfilesViewModel,
    private val profile: Profile2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; each block makes one call, so cancelling the launch cancels that call.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.addNewProfile(profile)
}

class CopyAndAddNewProfileContinuation(
    private val viewModel: ProfilesViewModel,
    private val profile: Profile2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Uses the view model's own copyAndAddNewProfile rather than addNewProfile.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.copyAndAddNewProfile(profile)
}

class SetSelectedProfileContinuation(
    private val viewModel: ProfilesViewModel,
    private val profile: Profile2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setSelectedProfile(profile)
}

class ClipImportContinuation(
    private val viewModel: MainActivityViewModel,
    private val clipData: ClipData,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * clipData is captured at launch, but its items are read only when the coroutine runs.
     */
    override suspend fun invoke(scope: CoroutineScope) = importClipItems(viewModel, clipData)
}
