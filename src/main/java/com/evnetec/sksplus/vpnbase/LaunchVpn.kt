package com.evnetec.sksplus.vpnbase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.launch.startVpnSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.LocaleContextHelper
import base.BaseActivity
import com.evnetec.sksplus.R
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.vpnbase.viewmodel.LaunchVpnViewModel
import java.util.concurrent.CountDownLatch
import domain.logger.LogConfig
import dao.PrefsStore
import app.profile.Profile2 as Profile
import app.profile.repository.ProfileFlow
import app.root.RootChecks.isTimeLocked as isExpired

class LaunchVpn : BaseActivity() {

    /**
     * vpnSettings: preferencias do usuario do vpn
     */
    @JvmField var vpnSettings: PrefsStore? = null
    /**
     * logger: logger do launchvpn
     */
    lateinit var logger: LogConfig
    internal var networkAvailable = false

    /**
     * pediuPermissaoVpn: objeto indicativo da ativiade ja ter pedido a permissao para o vpn ou nao
     */
    private var pediuPermissaoVpn:Boolean=false
    private val viewModel: LaunchVpnViewModel by viewModels()

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context here applies the app locale before any resources are resolved.
        super.attachBaseContext(newBase?.let { LocaleContextHelper.applyLanguage(it) })
    }

    /**
     * Expiry is checked before credentials, so an expired profile reports expiry even when its
     * user and password are empty.
     */
    fun validateProfile(profile: ProfileSsh) {
        if (isExpired(profile)){
            throw IllegalArgumentException(getString(R.string.error_profile_expired).toString())
        }
        if (profile.isValid()) {
            throw IllegalArgumentException(getString(R.string.error_user_pass_empty).toString())
        }
    }



    companion object{
        @JvmStatic
        fun start(context: Context, profile: Profile) {
            when (profile) {
                is ProfileSsh ->{
                    val intent = Intent(context, LaunchVpn::class.java)
                    // NEW_TASK is required because the caller may be a non-activity context.
                    intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("sksplus::profileId", profile.id)
                    context.startActivity(intent)
                }
                else -> throw UnsupportedOperationException("operation launchVpn is not supported to this protocol")
            }
        }
    }

    /**
     * This must be registered while the activity is being constructed, before it is started. That
     * is why it is a property initializer and not set up in onCreate.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()){onPermissionResult(it)}
    internal val permissionLatch = CountDownLatch(1)

    /**
     * connectivityManager: gerenciador de conectividade da internet
     */
    private var connectivityManager: ConnectivityManager? = null


    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networkAvailable = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d("SshVpnThread","conection losted")
            networkAvailable = false
        }
    }

    /**
     * onCreate: quando ativiade eh criada
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launchvpn)

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // After a recreation the saved flag stops the permission dialog from being shown a second
        // time. On a fresh start there is no Bundle, so the flag is false.
        pediuPermissaoVpn= savedInstanceState != null && savedInstanceState.getBoolean("pediuPermissaoVpn")

        val networkRequest = NetworkRequest.Builder()
        // The request has no capabilities added, so the callback tracks any network.
        // networkAvailable reflects the last onAvailable or onLost event.
        connectivityManager?.registerNetworkCallback(networkRequest.build(), networkCallback)

        if (!pediuPermissaoVpn) {
            val intent = VpnService.prepare(this)
            if (intent != null) {
                // The flag is set before launching so that a rotation while the dialog is open
                // does not launch it again.
                pediuPermissaoVpn = true
                try {
                    permissionLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    logger.logMessage(LogConfig.LogLevel.ERROR,R.string.no_vpn_support_image)
                }
            } else {
                // VpnService.prepare returns null when permission is already granted. The latch is
                // released at once because no result callback will arrive.
                permissionLatch.countDown()
            }
        }

        // A missing extra yields -1, which is passed to the lookup as is, so the observer then
        // gets whatever getById returns for that id.
        val profileId = intent.getLongExtra("sksplus::profileId", -1)
        ProfileFlow(
            viewModel.profileRepository
                .dataSource
                .profileSshDao
                .getById(profileId)
        )
            .asLiveData()
            .observe(this) { profile ->
                onProfileLoaded(profile)

            }
    }

    /**
     * prefsStore: as preferencias, injetadas em vpnSettings
     */
    internal val prefsStore: PrefsStore
        get() = vpnSettings!!

    /**
     * guarda se o perfil ja foi entregue a startVpnSuspend, pois o observer pode ser chamado de novo
     */
    private var profileHandled = false

    /**
     * onPermissionResult: resposta do pedido de permissao do vpn
     */
    private fun onPermissionResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            permissionLatch.countDown()
        } else {
            // Without the permission no tunnel can start, so the launch screen just closes.
            finish()
        }
    }

    /**
     * onProfileLoaded: perfil carregado do banco; startVpnSuspend espera a permissao, por isso roda
     * fora da thread principal
     */
    private fun onProfileLoaded(profile: ProfileSsh?) {
        if (profileHandled) return
        profileHandled = true
        lifecycleScope.launch(Dispatchers.IO) {
            startVpnSuspend(profile)
        }
    }

    /**
     * onDestroy: quando ativiade eh destruida
     */
    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the callback that onCreate registered, so the activity is not kept
        // alive by the connectivity service.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }

    /**
     * onSaveInstanceState: quando precisar salvar alguma variavel antes de rotacionar a ativiade
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //salva que a ativiade pediu permissao de vpn
        outState.putBoolean("pediuPermissaoVpn", pediuPermissaoVpn)
        super.onSaveInstanceState(outState)
    }

}
