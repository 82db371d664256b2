/*
 * Robolectric tests of the logs screen, driven from the app's own start. Each test launches the
 * app through Launcher, takes the tunnel service that HostServices created when the app bound it,
 * and takes the Hilt component so it can read the logger the screen lists. openLogs taps Home's
 * logs button, builds LogsActivity from the intent Home started, and waits for its first rows. The
 * logger and its DataStore answer on other threads, so waitFor alternates main-looper idles with
 * short sleeps. rows lays out the RecyclerView and drops each row's time prefix before the tests
 * compare texts.
 */
package com.evnetec.sksplus.logs;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetec.sksplus.Launcher;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.LogsActivity;
import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;
import com.evnetec.sksplus.host.HostServices;
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.AppComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;
import domain.logger.LogConfig.LogLevel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import vpn.state.VpnLogger;

import com.evnetec.sksplus.data.local.database.ProfilesRoomDatabase;
import cymetix.VpnManager;
import org.junit.After;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Issue 8: the logs screen, opened from Home's logs button, on the entries the app and its service write.
@RunWith(RobolectricTestRunner.class)
public class LogsScreenTest {
    /**
     * Prefixes of the two device-info rows at the head of the log. A clear writes them again, so
     * the list holds at least these two rows.
     */
    private static final String DEVICE = "Device: ";
    private static final String VERSION = "App version: ";

    private HomeActivity home;
    /**
     * Entries written through this service's logMessage reach the screen through the app's
     * binding.
     */
    private TunnelSshService service;
    private AppComponentImpl component;

    @Before
    public void startApp() throws Exception {
        // A new app process starts without the last test's database and tunnel singletons.
        ProfilesRoomDatabase.instance = null;
        VpnManager.Companion.setInstance(null);
        home = (HomeActivity) Launcher.follow(Launcher.launchIntent());
        // The app binds the service at start (SksPlusApp); its entries reach VpnLogger through that binding.
        service = HostServices.running(TunnelSshService.class);
        // The application is Hilt's generated component manager. The tests read the logger through
        // this component's loggerProvider.
        component = (AppComponentImpl) ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    @After
    public void leaveApp() {
        // Robolectric does not run the shadow's @Resetter, so the created services and the start
        // counter are cleared by hand.
        HostServices.reset();
    }

    private LogsActivity openLogs() {
        home.getBinding().fabLogs.performClick();
        // getNextStartedActivity consumes the recorded intent, so each call of openLogs opens the
        // screen from Home's latest tap.
        ActivityController<LogsActivity> logs = Robolectric.buildActivity(LogsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The adapter fills asynchronously, and the device-info rows arrive first, so a count
        // above zero shows the screen has loaded.
        waitFor(() -> logs.get().getAdapter().getItemCount() > 0);
        return logs.get();
    }

    /** The DataStore and the log flow answer on other threads: let the main looper run until the screen shows it. */
    private static void waitFor(BooleanSupplier shown) {
        // The loop allows at most 500 rounds of 20 ms, about ten seconds. On timeout it returns
        // without failing, and the caller's next assertion reports the failure.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the last change posted, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(LogsActivity logs) {
        RecyclerView list = logs.getViewBinding().mainRecyclerView;
        list.measure(0, 0);
        // A view exists for a row only after layout. The 10000 px height leaves room for every row
        // the tests produce.
        list.layout(0, 0, 1080, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // For "[12:05] tunnel entry", indexOf gives 6, and the substring from 8 leaves "tunnel
            // entry".
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.textLog)).getText().toString();
            // Each row starts with its time, "[12:05] ".
            rows.add(text.substring(text.indexOf("] ") + 2));
        }
        return rows;
    }

    private static boolean startsWith(List<String> rows, String... prefixes) {
        // The row count must equal the number of prefixes, so an extra or a missing row fails the
        // match.
        if (rows.size() != prefixes.length) {
            return false;
        }
        for (int i = 0; i < prefixes.length; i++) {
            if (!rows.get(i).startsWith(prefixes[i])) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object storedVerbose(VpnLogger logger) {
        try {
            // This reads the current stored value of the verbose flag: first takes one value from
            // the flow.
            return await(cont -> FlowKt.first(logger.getVerboseFlow(), cont));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Object await(kotlin.jvm.functions.Function1<Continuation, Object> call) throws InterruptedException {
        // Java calls the suspend function by passing it the continuation that runBlocking
        // supplies. runBlocking holds the test thread until the call returns its value.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation) cont));
    }

    @Test
    public void showsTheDeviceInfoAndTheServiceEntriesNewestLast() {
        // The entry is written before the screen opens, so it must come from the logger's kept
        // entries.
        service.logMessage(LogLevel.INFO, "tunnel entry");
        LogsActivity logs = openLogs();
        // Three rows are the two device-info rows followed by the entry.
        waitFor(() -> rows(logs).size() == 3);
        assertTrue(rows(logs).toString(), startsWith(rows(logs), DEVICE, VERSION, "tunnel entry"));

        // A later entry of the service lands at the bottom while the screen is open.
        service.logMessage(LogLevel.ERROR, "later entry");
        waitFor(() -> rows(logs).size() == 4);
        assertEquals("later entry", rows(logs).get(3));
    }

    @Test
    public void debugModeShowsDebugEntriesAndIsRemembered() throws Exception {
        service.logMessage(LogLevel.DEBUG, "debug entry");
        LogsActivity logs = openLogs();
        // With debug mode off, the DEBUG entry is filtered out, leaving only the device info.
        assertTrue(rows(logs).toString(), startsWith(rows(logs), DEVICE, VERSION));

        // Turning the switch on lists the DEBUG entry again, as the third row.
        logs.getViewBinding().debugModeSwitchCompat.performClick();
        waitFor(() -> rows(logs).size() == 3);
        assertEquals("debug entry", rows(logs).get(2));

        VpnLogger logger = (VpnLogger) component.loggerProvider.get();
        // The switch's state is stored. The screen reopened below reads it back and shows the
        // switch checked.
        assertEquals(true, await(cont -> FlowKt.first(logger.getVerboseFlow(), cont)));
        LogsActivity again = openLogs();
        waitFor(() -> rows(again).size() == 3);
        assertTrue(again.getViewBinding().debugModeSwitchCompat.isChecked());
    }

    @Test
    public void aProtectedProfileTurnsDebugModeOffAndLocksTheSwitch() throws Exception {
        VpnLogger logger = (VpnLogger) component.loggerProvider.get();
        // Debug mode is stored as on first, so the test can see the protected profile turn it off.
        await(cont -> logger.saveVerbose(true, cont));
        ProfileSsh locked = new ProfileSsh();
        locked.name = "locked";
        locked.configProtect = new ConfigProtect(0L, false, false, false, false, "protected");
        // The profile is stored through the same repository the app uses, before the screen opens.
        await(cont -> AppComponentImpl.provideProfileRepository(component).addProfile(locked, true, cont));

        LogsActivity logs = openLogs();
        waitFor(() -> !logs.getViewBinding().debugModeSwitchCompat.isEnabled()
                && !logs.getViewBinding().debugModeSwitchCompat.isChecked());
        assertFalse(logs.getViewBinding().debugModeSwitchCompat.isEnabled());
        assertFalse(logs.getViewBinding().debugModeSwitchCompat.isChecked());
        // the stored switch is written off the main thread: give it the same time
        waitFor(() -> Boolean.FALSE.equals(storedVerbose(logger)));
        assertEquals(false, storedVerbose(logger));
    }

    @Test
    public void pastFifteenHundredEntriesTheLogKeepsTheNewestThousand() {
        VpnLogger logger = (VpnLogger) component.loggerProvider.get();
        // Two device-info rows plus 1498 entries make exactly 1500.
        for (int i = 1; i <= 1498; i++) {
            service.logMessage(LogLevel.INFO, "entry " + i);
        }
        assertEquals(1500, logger.logs.size());
        // Entry 1499 takes the log past 1500. The oldest 501 items go: both device-info rows and
        // entries 1 to 499. What remains is entries 500 to 1499, 1000 in all.
        service.logMessage(LogLevel.INFO, "entry 1499");
        assertEquals(1000, logger.logs.size());
        assertEquals("entry 500", logger.logs.get(0).getMessage());
        assertEquals("entry 1499", logger.logs.get(999).getMessage());
    }

    @Test
    public void clearEmptiesTheScreenTheLoggerAndTheServiceThenWritesTheDeviceInfoAgain() {
        service.logMessage(LogLevel.INFO, "tunnel entry");
        LogsActivity logs = openLogs();
        waitFor(() -> rows(logs).size() == 3);

        // Clearing empties both the logger and the service binder's logEntries. The two
        // device-info rows are then written again.
        shadowOf(logs).clickMenuItem(R.id.miClearLogs);
        waitFor(() -> rows(logs).size() == 2);
        assertTrue(rows(logs).toString(), startsWith(rows(logs), DEVICE, VERSION));
        assertEquals(2, ((VpnLogger) component.loggerProvider.get()).logs.size());
        assertTrue(service.getBinder().logEntries.isEmpty());
    }

    @Test
    public void tappingALineCopiesItWithAToast() {
        LogsActivity logs = openLogs();
        // This call lays out the list so that child views exist to click.
        rows(logs);
        // Child 1 is the app-version row. The copied text keeps its time prefix, which the regex
        // allows.
        logs.getViewBinding().mainRecyclerView.getChildAt(1).performClick();

        ClipboardManager clipboard = (ClipboardManager) logs.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.matches("\\[.+] App version: 1\\.0 Build 1"));
        assertEquals(logs.getString(R.string.success_text_copied), ShadowToast.getTextOfLatestToast());
    }
}
