// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy (not served here;
// called reporting.CrashlyticsNativeHolder): holds the native component once it arrives.
package reporting;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeHolder {
    public final AtomicReference<CrashlyticsNativeComponent> nativeComponent = new AtomicReference<>();
}
