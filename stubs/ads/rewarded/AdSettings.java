// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The SDK's settings holder and its flag reader.
package ads.rewarded;

import android.content.Context;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final Flags flags = new Flags();

    public static final class Flags {
        private boolean loaded;

        void load(Context context) {
            loaded = true;
        }

        public <T> T read(ConfigKey<T> key) {
            return key.defaultValue;
        }
    }
}
