/*
 * Exposes a loading flag and a mapped config stream as LiveData, and starts or stops a
 * StateMonitor as lifecycle events arrive in onStateChanged. The monitor only reacts once this
 * object is registered as an observer on some lifecycle.
 */
package com.evnetec.sksplus.viewmodel;

import android.app.Application;

import androidx.fragment.app.v_2;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.w0;

import config.ConfigRepository;

import flow.FlowMapper;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import livedata.FlowLiveData;

import monitor.StateMonitor;

public final class SettingsViewModel extends AndroidViewModel implements LifecycleEventObserver {

    public final StateMonitor settingsHelper;
    public final MutableStateFlow<Boolean> loadingFlow = StateFlowKt.MutableStateFlow(false);
    public final LiveData<Boolean> loadingState;
    public final LiveData settingsState;

    public SettingsViewModel(Application application, w0 kskDepsProvider) {
        super(application);
        // callback bound to this view model
        settingsHelper = new StateMonitor(getApplication(), new v_2(3, this));

        // Values written to loadingFlow reach observers through this LiveData, beginning with
        // false.
        loadingState = FlowLiveData.asLiveData(loadingFlow);

        // The provider's a field is cast, so it must hold a ConfigRepository or construction
        // throws ClassCastException.
        settingsState = FlowLiveData.asLiveData(new FlowMapper(
            ((ConfigRepository) kskDepsProvider.a).getConfig(),
            8)
        );
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Matching on ordinal relies on Lifecycle.Event declaration order, and every other event,
        // such as ON_RESUME or ON_DESTROY, passes with no action.
        switch (event.ordinal()) {
            // ON_START
            case 1: {
                settingsHelper.start();
                break;
            }
            // ON_STOP
            case 4: {
                settingsHelper.stop();
                break;
            }
        }
    }
}
