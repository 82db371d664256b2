package app.listeners;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the profile list activity that supplies the Hilt component and the Hilt view model
 * factory.
 */
public abstract class ProfileListActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
	public final Object lock = new Object();
	public boolean injected = false;

	public ProfileListActivityBase() {
		addOnContextAvailableListener(new AboutCallback(this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field plus the lock create exactly one component
		// manager, even under concurrent first calls.
		if (componentManager == null) {
			synchronized (lock) {
				if (componentManager == null) {
					componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
