/*
 * Exposes the last status message held in the preferences store as LiveData that the UI can
 * observe, alongside the exporter it was built with.
 */
package com.evnetec.sksplus.viewmodel;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import dao.LastMessageErrorHandler;
import dao.PrefsStore;
import dao.LastMessageFlow;

import usecase.ProfileExporter;

import flows.GuardedFlow;

public final class ExportProfileViewModel extends ViewModel {

    public final PrefsStore prefsStore;
    public final ProfileExporter exporter;
    /**
     * The conversion is set up once in the constructor. The flow is collected only while the
     * LiveData has active observers.
     */
    public final LiveData<String> status;

    public ExportProfileViewModel(
            final PrefsStore prefsStore,
            final ProfileExporter exporter
    ) {
        this.prefsStore = prefsStore;
        this.exporter = exporter;
        // The Flow is read from the store's DataStore and mapped through LastMessageFlow before
        // becoming LiveData.
        status = FlowLiveDataConversions.asLiveData(
                new LastMessageFlow(
                        new GuardedFlow(
                                prefsStore
                                        .getDataStore(prefsStore.context)
                                        .getData(),
                                new LastMessageErrorHandler(null)
                        )
                )
        );
    }
}
