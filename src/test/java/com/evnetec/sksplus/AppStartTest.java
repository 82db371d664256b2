/*
 * Robolectric checks of how the app starts. Following the launcher intent through each activity it
 * starts must land on HomeActivity, showing the app version and the choose-profile hint. Both
 * MainActivity and HomeActivity must get their view models from Hilt's factory. The
 * openListSksPlus action must reach the profile list. Launcher's helpers follow the intents and
 * gather the shown texts.
 */
package com.evnetec.sksplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.MainActivity;
import com.evnetec.sksplus.activity.ProfileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLandsOnHomeWithVersionAndNoProfile() throws Exception {
        // follow waits for the launcher activity's background start work before it takes the next
        // screen.
        Activity screen = Launcher.follow(Launcher.launchIntent());

        assertEquals(HomeActivity.class, screen.getClass());
        PackageInfo info = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0);
        List<String> texts = Launcher.visibleTexts(screen);
        // The version line is versionName followed by the long version code in brackets, for
        // example 1.0 (5).
        assertTrue(texts.toString(), texts.contains(info.versionName + " (" + info.getLongVersionCode() + ")"));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.hint_choose_profile)));
    }

    @Test
    public void viewModelsComeFromHilt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launcher.launchIntent()).setup().get();
        // The factory type shows that the view model is built by Hilt and not by the plain default
        // factory.
        assertTrue(main.getDefaultViewModelProviderFactory() instanceof HiltViewModelFactory);
        assertNotNull(main.getViewModel());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.getDefaultViewModelProviderFactory() instanceof HiltViewModelFactory);
        assertNotNull(home.getViewModel());
    }

    @Test
    public void openListActionOpensTheProfileList() throws Exception {
        // The same launch intent with this action must route to the list instead of home.
        Intent openList = Launcher.launchIntent().setAction("openListSksPlus");
        assertEquals(ProfileListActivity.class, Launcher.follow(openList).getClass());
    }
}
