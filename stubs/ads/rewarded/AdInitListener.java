// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The listener the settings client calls back when initialisation is over.
package ads.rewarded;

public final class AdInitListener {
    private final AdsManager adsManager;

    public AdInitListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public void onInitialized() {
        adsManager.reportInitialized();
    }
}
