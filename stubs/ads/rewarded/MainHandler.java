// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The SDK's main-thread handler.
package ads.rewarded;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
