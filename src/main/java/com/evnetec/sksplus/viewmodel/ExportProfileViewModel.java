package com.evnetec.sksplus.viewmodel;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import prefs.PrefsFlowAction;
import dao.PrefsStore;
import prefs.PrefsStringFlow;

import export.ProfileExporter;

import flow.ActionFlow;

/**
 * Holds the preference store and exporter so the UI can read export status as LiveData.
 */
public final class ExportProfileViewModel extends ViewModel {

    public final PrefsStore prefsStore;
    public final ProfileExporter exporter;
    public final LiveData<String> status;

    public ExportProfileViewModel(
            final PrefsStore prefsStore,
            final ProfileExporter exporter
    ) {
        this.prefsStore = prefsStore;
        this.exporter = exporter;
        // The Flow is read from the store's DataStore and mapped through PrefsStringFlow before
        // becoming LiveData; the trailing null, 0L and 3 are passed straight to the conversion
        // helper.
        status = FlowLiveDataConversions.a(
                new PrefsStringFlow(
                        new ActionFlow(
                                prefsStore
                                        .getDataStore(prefsStore.context)
                                        .getData(),
                                new PrefsFlowAction(null)
                        )
                ),
                null,
                0L,
                3
        );
    }
}
