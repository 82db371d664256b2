/*
 * Provides one shared listener, INSTANCE, to pass where Google Mobile Ads initialization expects a
 * completion callback.
 */
package app.di;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class StartupInitializer implements OnInitializationCompleteListener {
    public static final StartupInitializer INSTANCE = new StartupInitializer();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
