// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The SDK's flag registry: no server flags are fetched, so every flag keeps its default.
package ads.rewarded;

import android.content.Context;

public final class AdConfigKeys {
    public static final ConfigKey<Boolean> initEnabledFlag = new ConfigKey<>("init_enabled", Boolean.TRUE);

    private AdConfigKeys() {
    }

    public static void initialize(Context context) {
        AdSettings.instance.flags.load(context);
    }
}
