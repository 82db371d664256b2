/*
 * Declares the per-activity dependency component as one abstract type that joins the app's
 * per-activity injection and listener interfaces with Hilt's entry points for ViewModel factories
 * and fragment component builders. ActivityComponentImpl extends it and implements all of them, so
 * one object can be cast to any of these interfaces.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import launch.LaunchCallbacks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.listeners.BlockConfigListener;
import app.listeners.FileSelectActivityListener;
import app.listeners.HomeActivityListener;
import app.listeners.LogsActivityListener;
import app.listeners.AboutComponent;
import app.listeners.MainActivityListener;
import app.listeners.ProfileListReadyListener;
import app.listeners.SettingsCallback;

public abstract class ActivityComponentBase implements
    AboutComponent,
    BlockConfigListener,
    FileSelectActivityListener,
    HomeActivityListener,
    LogsActivityListener,
    MainActivityListener,
    ProfileListReadyListener,
    SettingsCallback,
    LaunchCallbacks,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ActivityComponent,
    GeneratedComponent {
}
