/*
 * Connects an Activity to a tunnel service binding and handles profile import. The ViewModel
 * watches the Activity lifecycle to bind the tunnel client on start and unbind it on stop. The
 * client's onConnected callback publishes the connection state and opens a one-shot latch. An
 * import reads a content Uri on the IO dispatcher and decodes it into a ProfileSsh. It then waits
 * on that latch, saves through the repository on the main thread, updates on IO, and posts a
 * success or error ImportResult.
 */
package com.evnetec.sksplus.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import sshservice.TunnelBinder
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import app.config.ConfigParser
import app.config.DecryptSks
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import domain.logger.LogItem
import repository.ProfileRepository
import repository.ProfileSource
import vpn.state.StateInfo
import app.profile.task.ImportResult

class MainActivityViewModel(
    application: Application,
    profileSource: ProfileSource,
    internal val repository: ProfileRepository
) : AndroidViewModel(application), LifecycleEventObserver {

    /**
     * Opened by the first onConnected call and never reset, so an import started before the
     * service reports blocks until it does.
     */
    private val readyLatch = CountDownLatch(1)

    private val connected = MutableLiveData<Boolean?>()
    internal val importResult = MutableLiveData<ImportResult?>()
    /**
     * Built with asLiveData, so the flow is collected only while this LiveData has an active
     * observer.
     */
    private val importedProfile: LiveData<ProfileSsh?> = profileSource.selectedProfile().asLiveData()
    private val importResults: LiveData<ImportResult?> = importResult

    private val profileImporter = ConfigParser(application)

    private val vpnClient: TunnelBinder = TunnelBinder(
        application,
        object : TunnelBinder.Listener {
            override fun onConnected(connected: Boolean) {
                // postValue accepts calls from any thread, so this works whichever thread the
                // callback runs on.
                this@MainActivityViewModel.connected.postValue(connected)
                readyLatch.countDown()
            }

            override fun onProfileId(profileId: Long?) {
            }

            override fun onLogEntry(logItem: LogItem) {
            }

            override fun onMessage(string: String) {
            }

            override fun onStatusChanged(stateInfo: StateInfo) {
            }
        }
    )


    /**
     * Acts only once this ViewModel is added as an observer of a lifecycle owner; if ON_START
     * never arrives, bind() never runs and the latch never opens.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> vpnClient.bind()
            Lifecycle.Event.ON_STOP -> vpnClient.unbind()
            else -> Unit
        }
    }

    fun getConnected(): LiveData<Boolean?> {
        return connected
    }

    fun getImportResults(): LiveData<ImportResult?> {
        return importResults;
    }

    fun getImportedProfile(): LiveData<ProfileSsh?> {
        return importedProfile
    }


    /**
     * Returns the Job so a caller can wait on or cancel it. Any exception, whether from opening
     * the stream, decoding or saving, is posted to importResult as an ImportError.
     */
    fun startImportProfileFromData(data: Uri): Job {
        val context = getApplication<Application>()
        return viewModelScope.launch(Dispatchers.IO) {
            try {
            val stream = context.getContentResolver().openInputStream(data)
            if (stream == null) {
                throw Exception("InputStream crashed?!")
            }

            val profile = readProfileFromStream(data, stream)

            val imported = listOf(profile)
            applyImportedProfiles(context, imported)

            }catch (e: Exception){
                importResult.postValue(ImportResult.ImportError(context, e))
            }
        }
    }

    internal suspend fun readProfileFromStream(data: Uri, stream: InputStream): ProfileSsh {
        // use closes the stream after either decoder returns or throws.
        stream.use {
            val path = data.getPath()
            // The extension is the text after the last dot of the path, so "/x/home.sks" gives
            // "sks", and a path without a dot gives "".
            val extension = if (path != null && path.contains(".")) path.substring(path.lastIndexOf(".") + 1) else ""
            if ("sks" == extension) {
                val sksDecrypt = DecryptSks(getApplication<Application>())

                // Takes the text after the last slash and removes ".sks", so "/x/home.sks" becomes
                // "home"; a path without a slash gives "Unknown".
                val filename = if (path != null && path.contains("/")) path.substring(path.lastIndexOf("/") + 1).replace(".sks", "") else "Unknown"
                return sksDecrypt.convertInputToProfile(filename, stream)
            } else {
                return profileImporter.decodeProfileFromStream(stream)
            }
        }
    }

    internal suspend fun applyImportedProfiles(context: Context, profiles: List<ProfileSsh>) {

        // Wait until the VPN client has reported its connection state
        withContext(Dispatchers.Default) {
            // Suspends until the first onConnected callback, which only arrives once bind()
            // has run on ON_START; later calls return at once because the latch stays at zero.
            readyLatch.await()
        }

        // The Boolean returned by saveProfiles goes both to updateProfiles and into the success
        // result.
        val imported = withContext(Dispatchers.Main) {
            saveImportedProfiles(profiles)
        }

        withContext(Dispatchers.IO) {
            updateImportState(profiles, imported)
        }

        // Posted only after both repository calls finish; an exception thrown before this point
        // reaches the caller's catch block.
        importResult.postValue(ImportResult.ImportSuccess(context, imported))
    }

    private fun saveImportedProfiles(profiles: List<ProfileSsh>): Boolean {
        return repository.saveProfiles(profiles)
    }

    private fun updateImportState(profiles: List<ProfileSsh>, imported: Boolean) {
        repository.updateProfiles(profiles, imported)
    }


}
