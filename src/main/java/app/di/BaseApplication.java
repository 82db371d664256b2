/*
 * Creates the root component lazily through a ComponentSupplier, injects the application's fields
 * from it at startup, and exposes it through generatedComponent so Hilt's lookup code reaches the
 * same instance.
 */
package app.di;

import com.evnetec.sksplus.SksPlusApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import app.launch.SksApplication;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class BaseApplication extends SksApplication implements GeneratedComponentManager {
  /**
   * The manager calls the supplier on first use and caches the result, so every caller shares one
   * AppComponentImpl.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new AppComponentImpl(new ApplicationContextModule(BaseApplication.this));
    }
  });

  @Override
  public void onCreate() {
    ((AppInjector) componentManager.generatedComponent()).injectSksPlusApp((SksPlusApp) this);
    // Injection runs before the parent onCreate, so the logger and preferences fields are already
    // set when it runs.
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
