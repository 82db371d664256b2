// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The SDK's process-wide initializer: nothing to load in this stand-in.
package ads.rewarded;

import android.content.Context;

public final class AdsInitializer {
    public static AdsInitializer instance;

    private final AdsManager adsManager;
    private Context context;

    public AdsInitializer() {
        this(null);
    }

    public AdsInitializer(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public void start(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
