/*
 * Exposes the profile list, the selected profile, VPN status and the device's IPv4 address as
 * LiveData, and runs profile deletion, editing, cache export and VPN stop in viewModelScope.
 * TunnelBinder listener callbacks and network callbacks only write MutableStateFlows, which are
 * turned into LiveData, and stateProfile combines the selected profile with the running flag.
 * Service binding and network tracking start only on ON_START and end on ON_STOP, so the screen's
 * owner has to add this object as a lifecycle observer for status and IP values to update.
 */
package com.evnetec.sksplus.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkRequest
import android.os.RemoteException
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.config.ConfigParser
import app.profile.task.ExportCallback
import app.profile.task.ProfileTaskState as ProfileUiState
import domain.logger.LogItem
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import vpn.state.ConnectionState
import vpn.state.StateInfo
import com.evnetec.sksplus.vpnbase.LaunchVpn
import sshservice.TunnelBinder
import checks.isExpired
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import app.profile.Profile2
import usecase.ActiveProfileSource
import usecase.ProfileCacheWriter
import usecase.ProfileDeleter
import usecase.ProfileEditor
import usecase.ProfileExporter
import usecase.ProfileRepository
import usecase.ProfileStore
import java.io.File
import java.io.FileOutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Date

/**
 * dataSource and selectedProfileSource are plain constructor parameters, read only by the
 * initialisers of profiles and selectedProfile.
 */
class ProfilesViewModel(
    application: Application,
    dataSource: ProfileStore,
    selectedProfileSource: ActiveProfileSource,
    internal val profileRepository: ProfileRepository,
    internal val profileCacheWriter: ProfileCacheWriter,
    private val profileDeleter: ProfileDeleter,
    internal val profileExporter: ProfileExporter,
    private val profileEditor: ProfileEditor
) : AndroidViewModel(application), LifecycleEventObserver {

    /**
     * Non-null only between ON_START and ON_STOP, when the network callback is registered.
     */
    var connectivityManager: ConnectivityManager? = null

    /**
     * Starts as DISCONNECTED with no detail, so vpnState has a value before the binder reports
     * anything.
     */
    private val vpnStateFlow = MutableStateFlow(StateInfo(ConnectionState.DISCONNECTED, null))
    /**
     * Null until the binder reports a profile id; deleteProfile and updateProfile compare it with
     * profile ids.
     */
    private val connectedProfileIdFlow = MutableStateFlow<Long?>(null)
    /**
     * Null before any network is seen and after onLost; otherwise it holds an address or one of
     * the two text results of localIpv4.
     */
    private val localIpFlow = MutableStateFlow<String?>(null)
    private val vpnRunningFlow = MutableStateFlow(false)
    /**
     * postValue lets the listener write from any thread; several messages posted before the main
     * thread runs can collapse, so only the last one is delivered.
     */
    @JvmField
    val logMessages = MutableLiveData<String>()

    private val vpnConnector = TunnelBinder(
        application,
        object : TunnelBinder.Listener {
            // The TunnelBinder callbacks only write flows; the UI sees changes through the
            // LiveData views below.
            override fun onStatusChanged(state: StateInfo) { vpnStateFlow.value = state }
            override fun onProfileId(profileId: Long?) { connectedProfileIdFlow.value = profileId }
            override fun onConnected(isRunning: Boolean) { vpnRunningFlow.value = isRunning }
            override fun onMessage(message: String) { logMessages.postValue(message) }
            // Log entries from the tunnel are dropped here.
            override fun onLogEntry(logItem: LogItem) = Unit
        }
    )

    /**
     * asLiveData collects the flow only while the LiveData has active observers; on resubscription
     * the StateFlow hands over its latest value.
     */
    @JvmField
    val vpnState: LiveData<StateInfo> = vpnStateFlow.asLiveData()
    @JvmField
    val vpnRunning: LiveData<Boolean> = vpnRunningFlow.asLiveData()
    @JvmField
    val connectedProfileId: LiveData<Long?> = connectedProfileIdFlow.asLiveData()
    @JvmField
    val localIp: LiveData<String?> = localIpFlow.asLiveData()
    @JvmField
    val profiles: LiveData<List<Profile2>> = dataSource.allProfiles.asLiveData()
    @JvmField
    val selectedProfile: LiveData<ProfileSsh?> = selectedProfileSource.selectedProfileFlow().asLiveData()

    /**
     * switchMap swaps in a new MediatorLiveData for each selected profile, so the vpnRunning
     * source always reads the current profile captured in the lambda.
     */
    @JvmField
    val stateProfile: LiveData<ProfileUiState> = selectedProfile.switchMap { selectedProfile ->
        MediatorLiveData<ProfileUiState>().apply {
            addSource(vpnRunning) { running ->
                val isExpired = selectedProfile?.isExpired() == true
                val protectEnabled = selectedProfile?.configProtect?.blockAuthEdition == true
                // Expiry wins over the running flag: an expired profile with the VPN running gives
                // EXPIRED, and a valid one gives STARTED or STOPPED.
                val state = when {
                    isExpired -> ExportState.EXPIRED
                    running -> ExportState.STARTED
                    else -> ExportState.STOPPED
                }
                // The second argument is true when auth editing is blocked or the VPN runs; for
                // example, a stopped profile with blockAuthEdition gives (STOPPED, true).
                value = ProfileUiState(state, protectEnabled || running)
            }
        }
    }

    /**
     * The callback writes StateFlow.value, which any thread may set.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The address is found by scanning all interfaces, not from this network's own
            // properties, so it may belong to another interface.
            setLocalIp(localIpv4())
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            setLocalIp(localIpv4())
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Losing any one matched network clears the address, even if another is still up; the
            // next onAvailable or link change sets it again.
            setLocalIp(null)
        }
    }



    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, which can be a
     * tunnel interface while the VPN runs.
     */
    private fun localIpv4(): String {
        try {
            for (en in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (enumIpAddr in Collections.list(en.getInetAddresses())) {
                    if (!enumIpAddr.isLoopbackAddress && enumIpAddr is Inet4Address) {
                        // A null host string is treated like a socket failure and yields the error
                        // text.
                        return enumIpAddr.hostAddress ?: throw SocketException()
                    }
                }
            }
            return "No IP Available"
        } catch (ex: SocketException) {
            return "ERROR Obtaining IP"
        }
    }

    private fun setLocalIp(ip: String?) {
        localIpFlow.value = ip
    }

    /**
     * For example, "My VPN/2" becomes "MyVPN2.sksplus".
     */
    internal fun buildProfileFileName(name: String): String {
        // Spaces and path separators are removed, so the file stays in the folder it is made in;
        // other characters in the name go into the file name unchanged.
        return "${name.replace(" ", "").replace("/", "")}.sksplus"
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                vpnConnector.bind()
                // Registration is paired with the unregister in ON_STOP; registering the same
                // callback object twice would throw.
                connectivityManager = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val request = NetworkRequest.Builder().build()
                connectivityManager?.registerNetworkCallback(request, networkCallback)
            }
            Lifecycle.Event.ON_STOP -> {
                vpnConnector.unbind()
                connectivityManager?.unregisterNetworkCallback(networkCallback)
                connectivityManager = null
            }
            else -> Unit
        }
    }

    /**
     * The deletion finishes before the running check, so the tunnel is stopped only after its
     * profile is gone.
     */
    fun deleteProfile(vararg profiles: Profile2): Job {
        return viewModelScope.launch {
            profileDeleter.delete(*profiles)
            profiles.forEach {
                // These LiveData values are set only while someone observes them; with no observer
                // the check fails and no stop is sent.
                if (vpnRunning.value == true && connectedProfileId.value == it.id) {
                    stopVpn()
                }
            }
        }
    }

    /**
     * Writes each profile to the app cache directory and hands all files to the callback in one
     * call; any failure, including a non-SSH profile, ends the export through onError and keeps
     * files already written.
     */
    fun saveProfileToCache(arrayOfProfile: Array<Profile2>, callback: ExportCallback): Job {
        return viewModelScope.launch {
            val context = getApplication<Application>()
            val parser = ConfigParser(context)
            try {
                // 1. Daftar untuk menampung file hasil ekspor
                val resultFiles = mutableListOf<File>()

                // 2. Jalankan operasi berat (File IO) di Background Thread
                withContext(Dispatchers.IO) {
                    for (profile in arrayOfProfile) {
                        // One unsupported profile aborts the whole batch.
                        if (profile !is ProfileSsh) throw UnsupportedOperationException("operation share is not supported to this protocol")

                        // --- Logika Penamaan File & Duplikasi ---
                        // Bersihkan spasi dan pemisah path
                        val cleanBaseName = buildProfileFileName(profile.name).removeSuffix(".sksplus")
                        var finalName = cleanBaseName
                        var counter = 0

                        // Cek duplikasi dalam list 'resultFiles' yang sedang kita proses
                        // Kita cek nama filenya (tanpa ekstensi)
                        while (resultFiles.any { it.name.replace(".sksplus", "") == finalName }) {
                            counter++
                            finalName = "$cleanBaseName($counter)"
                        }

                        // Buat objek File tujuan
                        val targetFile = File(context.cacheDir, buildProfileFileName(finalName))

                        // Hapus file lama jika ada
                        if (targetFile.exists()) targetFile.delete()

                        // Tulis konfigurasi ke file
                        FileOutputStream(targetFile).use { outputStream ->
                            parser.encodeProfileToStream(profile, outputStream)
                        }

                        // Tambahkan ke daftar hasil
                        resultFiles.add(targetFile)
                    }
                }

                // 3. Panggil onSuccess dengan array File hasil
                callback.onSuccess(context, resultFiles.toTypedArray())

            } catch (e: Exception) {
                // An exception thrown by onSuccess itself is also routed here.
                callback.onError(context, e)
            }
        }
    }

    fun stopVpn(): Job {
        return viewModelScope.launch {
            try {
                // Does nothing while the service is unbound, and a failed remote call is ignored.
                vpnConnector.service?.stopTunnel()
            } catch (_: RemoteException) {
            }
        }
    }

    fun updateProfile(profile: Profile2): Job {
        return viewModelScope.launch {
            // The timestamp is set before the type check, so a non-SSH profile is changed even
            // though the update then throws.
            profile.lastModified = Date()
            if (profile !is ProfileSsh) throw UnsupportedOperationException("operation add profile is not supported to this protocol")
            profileEditor.update(profile)
            // Relaunches the VPN with the edited profile only when that profile is the one
            // currently connected.
            if (vpnRunning.value == true && connectedProfileId.value != null && connectedProfileId.value == profile.id) {
                LaunchVpn.start(getApplication<Application>(), profile)
            }
        }
    }
}
