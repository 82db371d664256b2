// Stand-in for Google Mobile Ads SDK internals that SksPlusApp.onCreate calls under these names (the
// inlined body of MobileAds.initialize; play-services-ads is not on Maven Central).
// The init manager: no SDK runs here, so initialisation completes at once with no adapters and no
// ad is ever served.
package ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdsManager {
    private static AdsManager instance;

    public final Object lock = new Object();
    public boolean isInitializing;
    public boolean isInitialized;
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public AdClient client;
    public final Object requestConfiguration = new Object();
    public AdsInitializer initializer;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /** Connects the settings client; here the client lives in this process. */
    public void connect(Context context) {
        if (client == null) {
            client = new AdClient();
        }
    }

    /** Marks initialisation done and tells every waiting listener. */
    public void reportInitialized() {
        List<OnInitializationCompleteListener> waiting;
        synchronized (lock) {
            isInitializing = false;
            isInitialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        InitializationStatus status = getInitializationStatus();
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(status);
        }
    }

    public InitializationStatus getInitializationStatus() {
        return new InitializationStatus() {
            @Override
            public Map<String, Object> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        };
    }

    public String getVersionString() {
        return "0.0.0";
    }
}
