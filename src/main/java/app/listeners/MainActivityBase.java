/*
 * Registers MainInjector as a context-available listener in the constructor, and creates the Hilt
 * ActivityComponentManager lazily and only once, on the first generatedComponent call.
 */
package app.listeners;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for MainActivity that supplies its Hilt component and view model factory.
 */
public abstract class MainActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
	public final Object lock = new Object();
	public boolean injected = false;

	public MainActivityBase() {
		addOnContextAvailableListener(new MainInjector(this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field lets the unlocked read see either null or a
		// fully built manager, and the lock keeps two threads from creating two managers.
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
		// Hilt's factory creates the activity's Hilt view models and hands other classes to the
		// default factory passed in.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
