// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (play-services-ads is not on Maven
// Central). A plain empty view: loadAd() fetches nothing, so no ad is ever shown and nothing pays.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest request) {
        // No ad network here: the view stays empty.
        if (destroyed) {
            return;
        }
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
