// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The runnable that tells an init listener the current status (src/main/java/ads/rewarded/DispatchRunnable.java
// is the SDK's own multi-purpose one and stays out of the build).
package ads.rewarded;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class DispatchRunnable implements Runnable {
    private final AdsManager adsManager;
    private final OnInitializationCompleteListener listener;

    public DispatchRunnable(AdsManager adsManager, OnInitializationCompleteListener listener) {
        this.adsManager = adsManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(adsManager.getInitializationStatus());
    }
}
