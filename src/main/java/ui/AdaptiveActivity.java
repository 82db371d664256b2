package ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.config.LocaleContextHelper;
import app.listeners.SettingsCallback;

import com.evnetec.sksplus.activity.SettingsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of SettingsActivity: injects it once its context is available and supplies the Hilt
 * view model factory. It also opens the activity in the language chosen in the settings, so a
 * language change shows once the activity is recreated.
 */
public abstract class AdaptiveActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile, so the double-checked creation below publishes a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    public AdaptiveActivity() {
        // Runs from onCreate once the context is available, so fields are filled before they are
        // used.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sets the language for every resource lookup of this activity.
        super.attachBaseContext(LocaleContextHelper.applyLanguage(newBase));
    }

    @Override
    public final Object generatedComponent() {
        // One component manager per activity, created on first use.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    protected void inject() {
        // Injection runs only once per activity instance.
        if (!injected) {
            // Set first, so a second context callback injects nothing.
            injected = true;
            ((SettingsCallback) generatedComponent()).injectSettingsActivity((SettingsActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so both Hilt view models and plain ones resolve.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
