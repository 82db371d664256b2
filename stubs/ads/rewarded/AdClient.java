// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The settings client (IMobileAdsSettingManager): initialize() finishes at once through the init
// listener, since there is no ad service to start.
package ads.rewarded;

import wrapper.ValueWrapper;

public final class AdClient {
    private AdInitListener initListener;
    private AdapterCreator adapterCreator;
    private String appId;
    private ValueWrapper<?> appOptions;

    public void setInitListener(AdInitListener listener) {
        this.initListener = listener;
    }

    public void setAdapterCreator(AdapterCreator creator) {
        this.adapterCreator = creator;
    }

    public void setAppOptions(String appId, ValueWrapper<?> options) {
        this.appId = appId;
        this.appOptions = options;
    }

    public void initialize() {
        if (initListener != null) {
            MainHandler.handler.post(initListener::onInitialized);
        }
    }
}
