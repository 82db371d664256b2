package com.evnetec.sksplus.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import sshservice.TunnelBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.LinkedList
import domain.logger.LogItem
import logusecase.DebugSettings
import logusecase.LogSettings
import logusecase.LogStore
import logusecase.DebugModeWriter
import repository.ActiveSshProfileSource
import vpn.state.StateInfo

class LogsViewModel(
    application: Application,
    debugSettings: DebugSettings,
    logStore: LogStore,
    profileRepo: ActiveSshProfileSource,
    val logSettings: LogSettings,
    private val debugProxyStore: DebugModeWriter,
) : AndroidViewModel(application), LifecycleEventObserver {

    // ── Serviços ──────────────────────────────────────────────────────────────

    val logService = TunnelBinder(application, object : TunnelBinder.Listener {
        // The logs screen only needs the binding for clearing; the service's callbacks are not used here.
        override fun onMessage(str: String?) {}
        override fun onLogEntry(logEntry: LogItem?) {}
        override fun onStatusChanged(vpnStatus: StateInfo?) {}
        override fun onProfileId(profileId: Long?) {}
        override fun onConnected(value: Boolean) {}
    })

    // ── Fluxos de estado ──────────────────────────────────────────────────

    private val hasSshProfile: Flow<Boolean> =
        profileRepo.activeSshProfile.map { it?.configProtect != null }

    // ── LiveData exposto aos Composables ──────────────────────────────────────

    @JvmField
    val debugModeLive: LiveData<Boolean> = debugSettings.repository.debugMode.asLiveData()

    /**
     * Debug mode shows every item, since level 4 also makes the filter accept all priorities;
     * otherwise only items with priority 3 or lower pass. switchMap drops the old buffer
     * subscription whenever debug mode flips.
     */
    @JvmField
    val logsLive: LiveData<List<LogItem>> = debugModeLive.switchMap { debugOn ->
        val level = if (debugOn) 4 else 3
        // Each new buffer value produces a fresh filtered list, so observers get a new list per
        // emission, not an in-place update.
        logStore.repository.logBuffers.map { buffer ->
            // Copia os itens antes de filtrar
            LinkedList(buffer.items).filter { it.logLevel.priority <= level || level == 4 }
        }.asLiveData()
    }

    @JvmField
    val hasSshProfileLive: LiveData<Boolean> = hasSshProfile.asLiveData()

    // ── Init ──────────────────────────────────────────────────────────────────

    init {
        // Desativa o modo de debug quando há um perfil SSH com configuração protegida
        viewModelScope.launch {
            // distinctUntilChanged means debug mode is switched off once per transition to having
            // a protected SSH profile, not on every repeated emission.
            hasSshProfile.distinctUntilChanged().collect { hasSsh ->
                if (hasSsh) {
                    // debugProxyStore and debugSettings hand on to the same logger, so this turns
                    // off the debug flow that drives logs.
                    setDebugMode(false)
                }
            }
        }
    }

    // ── Ciclo de vida ─────────────────────────────────────────────────────────

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The log service only runs between ON_START and ON_STOP of the observed owner; the view
        // model must be registered as its observer.
        when (event) {
            Lifecycle.Event.ON_START -> logService.bind()
            Lifecycle.Event.ON_STOP -> logService.unbind()
            else -> {}
        }
    }

    // ── Ações ─────────────────────────────────────────────────────────────────

    fun setDebugMode(enabled: Boolean): Job = viewModelScope.launch {
        debugProxyStore.repository.setDebugMode(enabled)
    }
}
