/*
 * Robolectric tests launch the app into Home before each test and reach the settings, about,
 * licences and profile list screens through menu items, checking that each item starts the
 * expected activity. Preferences are changed through their own dialogs, as a user would. `type`
 * writes into a text preference's dialog and presses OK, and `pick` clicks a row of a list dialog;
 * each step is followed by a main-looper idle. Because a row can replace the fragment in
 * R.id.settings with a sub-screen, and a night-mode or language change recreates the activity,
 * `shown` looks the current preference screen up again every time. Results are read from
 * summaries, from the VpnSettings built from the screen's prefsStore, and from the intents, toasts
 * and views the screens produce.
 */
package com.evnetec.sksplus.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.evnetec.sksplus.Launcher;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.AboutActivity;
import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.LicensesActivity;
import com.evnetec.sksplus.activity.ProfileListActivity;
import com.evnetec.sksplus.activity.SettingsActivity;
import com.evnetec.sksplus.domain.model.VpnSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.evnetec.sksplus.host.HostServices;
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import settings.AdditionalSettingsKt;
import vpn.state.ConnectionState;
import vpn.state.StateInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Issue 9: settings, privacy, app filter, about and licences, and Home's menu, from the app's start.
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private HomeActivity home;

    @Before
    public void startApp() throws Exception {
        home = (HomeActivity) Launcher.follow(Launcher.launchIntent());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> ActivityController<T> openFromMenu(Activity from, int item, Class<T> type) {
        // Runs the activity's menu handling for that item, then requires that the intent it
        // started targets `type` before that screen is built.
        shadowOf(from).clickMenuItem(item);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle();
        return screen;
    }

    /** The preference screen shown now (the settings, or the one a row opened in its place). */
    private static PreferenceFragmentCompat shown(ActivityController<SettingsActivity> settings) {
        // Looked up again on every call, since sub-screens and recreation replace the fragment or
        // the activity.
        return (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Types into the preference's dialog and presses OK, as a person does. */
    private static void type(PreferenceFragmentCompat screen, String key, String text) {
        // The click opens the preference's dialog; android.R.id.edit is the id of the field inside
        // that dialog.
        screen.findPreference(key).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a row of a list preference's dialog. */
    private static void pick(PreferenceFragmentCompat screen, String key, int row) {
        screen.findPreference(key).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getView builds a throwaway row only so the click has a view to pass; the selection
        // follows the position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    private static CharSequence summary(PreferenceFragmentCompat screen, String key) {
        return screen.findPreference(key).getSummary();
    }

    private VpnSettings vpnSettings(ActivityController<SettingsActivity> settings) {
        // Converts the screen's store into VpnSettings, so tests check what the tunnel settings
        // would carry.
        return AdditionalSettingsKt.toAdditionalSettings(settings.get().prefsStore);
    }

    @Test
    public void settingsShowTheirValuesAndChangedOnesReachTheVpnSettings() {
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        PreferenceFragmentCompat screen = shown(settings);
        // These are the summaries before anything has been changed.
        assertEquals("3", summary(screen, "sshReconnectTry"));
        assertEquals("5", summary(screen, "sshReconnectTime"));
        assertEquals("Disabled", summary(screen, "keepAliveTime"));
        assertEquals("Follow system", summary(screen, "nightModeKey"));
        assertEquals("System default", summary(screen, "languageDefaultKey"));
        assertEquals("No value", summary(screen, "dirToSaveFilesKey"));

        type(screen, "sshReconnectTry", "7");
        // A non-numeric entry: the summary and VpnSettings both keep 5 afterwards.
        type(screen, "sshReconnectTime", "soon");
        type(screen, "keepAliveTime", "30");
        assertEquals("7", summary(screen, "sshReconnectTry"));
        assertEquals("5", summary(screen, "sshReconnectTime"));
        assertEquals("30", summary(screen, "keepAliveTime"));
        VpnSettings vpn = vpnSettings(settings);
        // Reconnect tries, reconnect time and keepalive as VpnSettings reads them after the three
        // edits.
        assertEquals(Arrays.asList(7, 5, 30), Arrays.asList(vpn.reconnectTries, vpn.reconnectTimeTries, vpn.keepaliveTime));
    }

    @Test
    public void aKeepAliveThatIsNoNumberOrBelowOneShowsAsDisabled() {
        // commit() writes synchronously, so the bad value is stored before the settings screen
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("keepAliveTime", "abc").commit();
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        PreferenceFragmentCompat screen = shown(settings);
        assertEquals("Disabled", summary(screen, "keepAliveTime"));
        // The unparsable keepalive is read as 0.
        assertEquals(0, vpnSettings(settings).keepaliveTime);

        type(screen, "keepAliveTime", "12");
        type(screen, "keepAliveTime", "0");
        assertEquals("Disabled", summary(screen, "keepAliveTime"));
        // Zero is stored as the text "0", yet it shows as Disabled, the same as the non-numeric
        // value.
        assertEquals("0", ((EditTextPreference) screen.findPreference("keepAliveTime")).getText());
    }

    /**
     * A night mode change recreates every activity AppCompat keeps in its static list, and that list
     * still holds the activities earlier tests left open (Robolectric destroys none): only this app's stay.
     */
    private static void forgetOtherTestsActivities() throws Exception {
        // A static collection of weak references to delegates, read through reflection together
        // with each delegate's host activity.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        Field host = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mHost");
        delegates.setAccessible(true);
        host.setAccessible(true);
        Iterator<?> it = ((Collection<?>) delegates.get(null)).iterator();
        while (it.hasNext()) {
            Object delegate = ((WeakReference<?>) it.next()).get();
            Object activity = delegate == null ? null : host.get(delegate);
            // Drops cleared references and activities that belong to another test's application,
            // so that a mode change recreates only this test's screens.
            if (!(activity instanceof Activity) || ((Activity) activity).getApplication() != RuntimeEnvironment.getApplication()) {
                it.remove();
            }
        }
    }

    @Test
    public void nightModeApplies() throws Exception {
        // Must run before this test opens its screens, or stale activities would be recreated
        // along with them.
        forgetOtherTestsActivities();
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        // Row 1 sets night mode on, and row 2 later sets it off.
        pick(shown(settings), "nightModeKey", 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The new mode recreates the screen, which shows the stored choice.
        assertEquals("Enabled", summary(shown(settings), "nightModeKey"));

        // Read from the recreated screen, which is why shown() is called again.
        pick(shown(settings), "nightModeKey", 2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageApplies() {
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        // Keeps the old instance to check that the language change destroyed it.
        SettingsActivity before = settings.get();
        pick(shown(settings), "languageDefaultKey", 2);
        assertEquals("Português (Brasil)", summary(shown(settings), "languageDefaultKey"));

        // The recreation comes after a delay, so 500 ms of looper time is advanced before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(before.isDestroyed());
        // The recreated activity runs with the picked locale, Portuguese (Brazil).
        assertEquals(new Locale("pt", "BR"), settings.get().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void theFolderAndBatteryEntriesOpenTheirSystemScreens() {
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        // The folder entry first shows a dialog; its OK button is what starts the document-tree
        // picker for a result.
        shown(settings).findPreference("dirToSaveFilesKey").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(settings.get()).getNextStartedActivityForResult().intent.getAction());

        // The battery entry starts the system screen directly, with no dialog.
        shown(settings).findPreference("batteryOptimizationKey").performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void disablingAdsIsStoredAndHomeAndAboutThenHideTheirAds() throws Exception {
        // Ads are shown before they are disabled.
        assertEquals(View.VISIBLE, home.getBinding().adView.getVisibility());
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        // The privacy row opens a sub-screen in place of the settings.
        shown(settings).findPreference("privacyKey").performClick();
        idle();
        Preference disableAds = shown(settings).findPreference("disableAdsKey");
        assertTrue(disableAds.isEnabled());
        disableAds.performClick();
        // Advances looper time so the change can be written before prefsStore is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(settings.get().prefsStore.isAdsDisabled());

        // A newly launched Home must read the stored choice and hide its ad.
        HomeActivity again = (HomeActivity) Launcher.follow(Launcher.launchIntent());
        assertEquals(View.GONE, again.getBinding().adView.getVisibility());
        AboutActivity about = openFromMenu(again, R.id.miAbout, AboutActivity.class).get();
        assertEquals(View.GONE, about.getBinding().adView2.getVisibility());
    }

    @Test
    public void whileTheVpnRunsTheConnectionSettingsAndTheAdsSwitchAreLocked() {
        // The service tells every screen bound to it that a tunnel is up.
        HostServices.running(TunnelSshService.class).getBinder().status = new StateInfo(ConnectionState.CONNECTED, null);
        // The CONNECTED status is set before the settings screen opens and binds to the service.
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        // The general connection settings are locked while a tunnel is up.
        assertFalse(shown(settings).findPreference("settingsGeralKey").isEnabled());
        shown(settings).findPreference("privacyKey").performClick();
        idle();
        assertFalse(shown(settings).findPreference("disableAdsKey").isEnabled());
    }

    @Test
    public void theAppFilterSwitchEnablesItsEntriesAndTheListShowsTheApps() {
        ActivityController<SettingsActivity> settings = openFromMenu(home, R.id.miSettings, SettingsActivity.class);
        // Opens the app filter sub-screen; the fragment is looked up again afterwards.
        shown(settings).findPreference("filterAppsKey").performClick();
        idle();
        PreferenceFragmentCompat filter = shown(settings);
        Preference bypass = filter.findPreference("enableBypassModeFilterAppsKey");
        Preference apps = filter.findPreference("listOfAppsFilterAppsKey");
        // Both entries stay disabled until the filter switch is turned on.
        assertFalse(bypass.isEnabled() || apps.isEnabled());
        assertEquals("No value", apps.getSummary());

        filter.findPreference("enableFilterAppsKey").performClick();
        assertTrue(bypass.isEnabled() && apps.isEnabled());
        bypass.performClick();
        // The leading space and the trailing newline are dropped: the list gets one package per
        // line, and the summary shows it in list form.
        type(filter, "listOfAppsFilterAppsKey", " org.example.one\norg.example.two\n");
        assertEquals("[org.example.one, org.example.two]", apps.getSummary());
        VpnSettings vpn = vpnSettings(settings);
        assertTrue(vpn.enableFilterApps && vpn.enableBypassMode);
        assertEquals(Arrays.asList("org.example.one", "org.example.two"), vpn.listAppsFilterApps);

        // Blank lines alone give an empty list, and the summary returns to "No value".
        type(filter, "listOfAppsFilterAppsKey", " \n ");
        assertEquals("No value", apps.getSummary());
    }

    @Test
    public void aboutShowsTheAppAndItsMenuOpensLicencesRateAndShare() throws Exception {
        AboutActivity about = openFromMenu(home, R.id.miAbout, AboutActivity.class).get();
        List<String> texts = Launcher.visibleTexts(about);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("About SKS Plus", "1.0 (1)",
                "Thanks to everyone who translated, tested and reported problems.\n")));
        // The second visible text must be the app's description.
        assertTrue(texts.toString(), texts.get(1).startsWith("SKS Plus is a VPN client"));
        // The keys section is shown, including its host-and-port placeholder.
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.word_keys)) && texts.toString().contains("[host_port]: "));
        assertEquals(View.VISIBLE, about.getBinding().adView2.getVisibility());

        LicensesActivity licences = openFromMenu(about, R.id.miLicensesApp, LicensesActivity.class).get();
        Calendar date = Calendar.getInstance();
        date.set(2022, Calendar.JANUARY, 21);
        texts = Launcher.visibleTexts(licences);
        // The expected text uses the default DateFormat, so the check follows the test's locale.
        assertTrue(texts.toString(), texts.contains("Last updated: " + DateFormat.getDateInstance().format(date.getTime())));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("AndroidX (appcompat,")));

        String page = "http://play.google.com/store/apps/details?id=com.evnetec.sksplus";
        // Rating opens the store page with a view intent.
        shadowOf(about).clickMenuItem(R.id.miRateApp);
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());

        shadowOf(about).clickMenuItem(R.id.miShareLink);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the link and the subject.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Get SKS Plus", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The profile list's menu opens the same screen.
        ActivityController<ProfileListActivity> list = Robolectric.buildActivity(ProfileListActivity.class, new Intent(home, ProfileListActivity.class)).setup();
        // The profile list's menu must start the same About screen.
        openFromMenu(list.get(), R.id.miAbout, AboutActivity.class);
    }

    @Test
    public void phoneConfigOpensRadioInfoOrSaysItIsNotSupported() {
        shadowOf(home).clickMenuItem(R.id.miPhoneConfg);
        // On a normal device, the item starts the radio info settings screen.
        assertEquals("com.android.settings.RadioInfo", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A device without that screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an activity that nothing resolves throws, so the app's
        // not-supported toast is expected.
        shadowOf(home).clickMenuItem(R.id.miPhoneConfg);
        assertEquals("Not supported on this device", ShadowToast.getTextOfLatestToast());
        // The item stays in the menu even after the failure.
        assertNotNull(home.getBinding().toolbarMain.getMenu().findItem(R.id.miPhoneConfg));
    }

    @Test
    public void phoneConfigIsLeftOutOnTheBrandsTheCodeNames() throws Exception {
        // The brand is set before a new Home is launched, so its menu is built for that brand
        // without the phone config item.
        ShadowBuild.setBrand("samsung");
        HomeActivity samsung = (HomeActivity) Launcher.follow(Launcher.launchIntent());
        assertNull(samsung.getBinding().toolbarMain.getMenu().findItem(R.id.miPhoneConfg));
        // Other items remain in the menu for that brand.
        assertNotNull(samsung.getBinding().toolbarMain.getMenu().findItem(R.id.miAbout));
    }
}
