/*
 * Keeps the config repository and save helper passed in at construction as public final fields,
 * adding no logic of its own.
 */
package com.evnetec.sksplus.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import config.ConfigRepository;
import config.ConfigSaveHelper;

public final class SaveAsFileViewModel extends AndroidViewModel {

    public final ConfigRepository fileSaver;
    public final ConfigSaveHelper saveHelper;

    /**
     * Both dependencies are stored exactly as given, with no null check.
     */
    public SaveAsFileViewModel(Application application, ConfigRepository fileSaver, ConfigSaveHelper saveHelper) {
        super(application);
        this.fileSaver = fileSaver;
        this.saveHelper = saveHelper;
    }
}
