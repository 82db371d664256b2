package appcontext;

import android.app.Application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

/**
 * The name the component code uses for Hilt's ApplicationContextModule_ProvideApplicationFactory.
 */
public final class ApplicationFactory {
    private ApplicationFactory() {
    }

    public static Application provideApplication(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(module);
    }
}
