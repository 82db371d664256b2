/*
 * Imports profile files from content URIs into the repository once a TunnelManager reports ready.
 * As a lifecycle observer, the view model starts the tunnel manager on start and stops it on stop.
 * The tunnel manager's callback releases readyLatch, which importProfiles waits on. Each URI is
 * opened, parsed by ProfileConverter and saved, and then an ImportResult is posted saying whether
 * the import ran.
 */
package com.evnetec.sksplus.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.util.concurrent.CountDownLatch

class ConfigConverterViewModel(
    application: Application,
    private val repository: ProfileRepository
) : AndroidViewModel(application), LifecycleEventObserver {

    private val converter = ProfileConverter(getApplication())

    /**
     * The callback counts readyLatch down. A latch of one opens on the first call and stays open,
     * so later calls change nothing.
     */
    private val tunnelManager = TunnelManager(getApplication()) {
        readyLatch.countDown()
    }

    /**
     * While this is true, importProfiles saves nothing and posts a result of false.
     */
    var converting = false

    private val readyLatch = CountDownLatch(1)
    val importState = MutableLiveData<ImportState>()
    private val importResult = MutableLiveData<ImportResult>()
    val result: LiveData<ImportResult> = importResult
    val errorMessage = MutableLiveData<String>()
    val error: LiveData<String> = errorMessage
    private val doneLatch = CountDownLatch(1)

    /**
     * use closes the stream on every path. The extension is the text after the last dot of the URI
     * path: "/docs/a.sks" gives "sks" and is rejected, "/x/p.tar.gz" gives "gz", and a null path
     * or a path with no dot gives an empty extension.
     */
    private suspend fun parseProfile(uri: Uri, input: InputStream): ProfileSsh = input.use {
        val fileName = uri.path
        val fileExtension = if (fileName?.contains(".") == true) {
            fileName.substring(fileName.lastIndexOf(".") + 1)
        } else ""

        if (fileExtension == "sks") throw InvalidProfileException()
        converter.parse(input)
    }

    private suspend fun importProfiles(context: Application, uris: List<Uri>) {
        // await blocks a thread, so it runs on IO. The import never starts before the ready
        // callback fires, and it waits indefinitely if that callback never comes.
        withContext(Dispatchers.IO) { readyLatch.await() }
        // The flag is false when converting is set or the URI list is empty.
        val profiles = withContext(Dispatchers.Main) { !converting && uris.isNotEmpty() }
        withContext(Dispatchers.IO) {
            if (profiles) {
                uris.forEach { uri ->
                    getApplication<Application>().contentResolver.openInputStream(uri)?.let { input ->
                        repository.save(parseProfile(uri, input))
                    }
                }
            }
        }
        // postValue is used because this may run off the main thread.
        importResult.postValue(ImportResult(context, profiles))
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> tunnelManager.start()
            Lifecycle.Event.ON_STOP -> tunnelManager.stop()
            else -> Unit
        }
    }
}
