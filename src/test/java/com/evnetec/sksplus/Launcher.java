package com.evnetec.sksplus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and follows it to the screen it lands on. Run by the README's
 * start command (it prints that screen) and by the start test (which checks it).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The launcher's intent for this package, as the system resolves it from the manifest. */
    public static Intent launchIntent() {
        // Robolectric's application for this run, whose package manager reads the app's manifest.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Null when no activity declares the MAIN action with the LAUNCHER category.
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        return intent;
    }

    /**
     * Starts the intent's activity and every activity it starts in turn; returns the last one. The
     * launcher's activity routes once the app's start work is done (on other threads), so it is
     * given up to ten seconds to do so.
     */
    public static Activity follow(Intent intent) throws Exception {
        // Only the launcher's activity is waited for. Any other activity gets one idle and one
        // check before its next started activity, if any, is taken.
        String trampoline = launchIntent().getComponent().getClassName();
        Activity current = null;
        while (intent != null) {
            // The intent must name its component. An implicit intent throws here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity to resumed and visible, so its views exist when texts are
            // read.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            // Past this deadline the activity reached so far is returned, even if it is the
            // launcher's.
            long deadline = System.currentTimeMillis() + 10_000;
            do {
                // Runs queued main-thread work, including what other threads posted, before
                // looking for a started activity.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                intent = shadowOf(current).getNextStartedActivity();
                if (intent == null) {
                    // Gives the start work on other threads time before idling again.
                    Thread.sleep(10);
                }
            } while (intent == null && type.getName().equals(trampoline) && System.currentTimeMillis() < deadline);
        }
        // The activity that started nothing further.
        return current;
    }

    /**
     * The texts a person sees on the screen: every shown TextView's text (or its hint while it is
     * empty), in layout order.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden or detached, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                // An empty field counts as its hint, which is what a person reads there.
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child index order, which is layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws Exception {
        // Prints rather than asserts, because the start command reads this output.
        Activity screen = follow(launchIntent());
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
