package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds an ACTION_SEND intent for sharing (the role of androidx.core.app.ShareCompat.IntentBuilder,
 * whose fields the About screen sets directly).
 */
public final class ShareIntentBuilder {
    public final Context context;
    public final Intent intent;
    public CharSequence chooserTitle;

    public ShareIntentBuilder(Activity activity) {
        this.context = activity;
        this.intent = new Intent(Intent.ACTION_SEND);
        // Tells the receiving app who is sharing, as ShareCompat does.
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        // Both the androidx key and the older support key are set, so a receiver reading either
        // one finds the caller.
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
        // Opens the receiving activity as its own document task, not inside this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    }

    /** The intent as set up so far. */
    public Intent buildIntent() {
        // Returns the same instance, not a copy, so later changes to intent show in it.
        return intent;
    }
}
