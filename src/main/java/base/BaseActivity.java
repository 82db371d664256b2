/*
 * A Hilt base for LaunchVpn. The constructor registers LaunchVpnInjector, which uses the injected
 * flag and generatedComponent to inject once. componentManager is created lazily, and
 * generatedComponent forwards to it.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of LaunchVpn (what Hilt generates as Hilt_LaunchVpn): its activity component, the
 * injection once a context is available (LaunchVpnInjector), and the Hilt view-model factory.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Double-checked locking: volatile makes a manager built on one thread fully visible to
     * others, and the lock keeps two threads from building two managers.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set by LaunchVpnInjector before injecting, so repeated context callbacks inject only once.
     */
    public boolean injected = false;

    public BaseActivity() {
        // Registered in the constructor so it runs when the context attaches, before subclass code
        // uses injected fields.
        addOnContextAvailableListener(new LaunchVpnInjector(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, which stays in use as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
