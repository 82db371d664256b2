/*
 * Robolectric tests check profile protection from end to end. A block screen is reached through
 * Home, the profile list and a row's popup menu, and it saves a protected copy of a profile. The
 * protection is then checked where Home, profile settings, the logs screen, the config file codec
 * and the SSH tunnel thread apply it. Profiles are written through the repository taken from the
 * application's Hilt-generated component. `io` runs that data-layer work on Dispatchers.IO while
 * `idleUntil` turns the main looper, so suspending calls that post to the main thread can still
 * finish. Each screen is started with Robolectric and the looper is idled before its views,
 * dialogs and toasts are read.
 */
package com.evnetec.sksplus.protect

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigParser
import app.di.AppComponentImpl
import app.profile.repository.ProfileRepositoryImpl
import com.evnetec.sksplus.Launcher
import com.evnetec.sksplus.R
import com.evnetec.sksplus.activity.BlockConfigActivity
import com.evnetec.sksplus.activity.HomeActivity
import com.evnetec.sksplus.activity.LogsActivity
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService
import com.evnetec.sksplus.activity.ProfileListActivity
import com.evnetec.sksplus.activity.ProfileSettingsActivity
import com.evnetec.sksplus.domain.model.VpnSettings
import android.net.NetworkCapabilities
import app.tunnel.ConnectionSettings
import app.tunnel.SshVpnThread
import domain.logger.LogConfig.LogLevel as Level
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date

/** Issue 6: blocking a profile from the list, and the protection rules where the app applies them. */
@RunWith(RobolectricTestRunner::class)
class ProtectTest {
    /**
     * A getter, so each use reads the application of the Robolectric test that is running now.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000 = 86,400,000), used to place expiry dates whole
     * days before or after now.
     */
    private val day = 86_400_000L

    /**
     * Takes the repository from the application's generated component; the cast requires the test
     * application to implement GeneratedComponentManager.
     */
    private fun repository(): ProfileRepositoryImpl = AppComponentImpl.provideProfileRepository(
        (app as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl)

    /**
     * Builds an unsaved loopback SSH profile with a fixed user. The non-empty default password
     * lets the login lock be enabled, and an empty one triggers its refusal. lastModified is
     * pinned at 1,000 ms so that a fresh timestamp on an exported copy stands out.
     */
    private fun profile(name: String, pass: String = "secretpass", protect: ConfigProtect? = null) = ProfileSsh().apply {
        this.name = name
        sshServer = "127.0.0.1"
        sshPort = 22
        sshUser = "tester"
        sshPasswd = pass
        configProtect = protect
        lastModified = Date(1_000L)
    }

    // The data layer runs off the main thread while the main looper turns, as in the app (DataStore
    // runs a pending edit in its caller's context, which may be the main thread).
    private fun <T> io(block: suspend () -> T): T {
        // Starts the block on the IO dispatcher first, so the main looper stays free to be turned
        // while the block runs.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        // Turns the main looper until the job is done; this fails the test after the 30-second
        // limit in idleUntil.
        idleUntil("the data layer") { job.isCompleted }
        // The job is already complete here, so runBlocking only unwraps its result or rethrows the
        // exception the block threw.
        return runBlocking { job.await() }
    }

    /**
     * Stores the profile and writes the returned id back into the same object. `select` is passed
     * on to addProfile: tests that go through Home keep true, and tests that only use a screen
     * pass false.
     */
    private fun save(p: ProfileSsh, select: Boolean = true) = p.also { p.id = io { repository().addProfile(p, select) } }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        // The deadline is 30,000 ms from now. The condition is checked before any idling, so one
        // that is already true returns at once.
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Runs the tasks posted to the main thread, then sleeps 20 ms so background coroutines
            // get time before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> start(type: Class<T>, intent: android.content.Intent): T {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // idle after it runs the work those callbacks posted.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Home -> profile card -> list -> the row's menu "block": the screen the app opens. */
    private fun openBlockFromList(name: String): BlockConfigActivity {
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        // The card's click listener is taken as the sign that the selected profile has reached
        // Home; clicking any earlier could do nothing.
        idleUntil("the selected profile on Home") { home.getBinding().profileCard.hasOnClickListeners() }
        home.getBinding().profileCard.performClick()
        // Home starts the list for a result. The class is read from the intent's component, so the
        // test follows whichever activity Home actually opens.
        val listIntent = shadowOf(home).nextStartedActivityForResult.intent
        val list = start(Class.forName(listIntent.component!!.className).asSubclass(Activity::class.java), listIntent)
        val recycler = list.findViewById<RecyclerView>(R.id.profile_list_profilesRecycler)
        // The list fills once its data loads; rowOf lays the recycler out again on each poll so
        // that new rows get bound.
        idleUntil("the row of $name") { rowOf(recycler, name) != null }
        rowOf(recycler, name)!!.findViewById<View>(R.id.profile_list_optionsProfileMenuButton).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Sends the block item straight to the popup's click listener, as a tap on that menu item
        // would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.miBlockProfile))
        // The list opens the block screen with a plain start, and that same intent is used to
        // build it here.
        val blockIntent = shadowOf(list).nextStartedActivity
        return start(BlockConfigActivity::class.java, blockIntent)
    }

    private fun rowOf(recycler: RecyclerView, name: String): View? {
        // Measures with unspecified specs and lays the recycler out at 1080×1920, so it binds rows
        // for its current data before the children are scanned.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        // Only children attached now are searched; a row outside the laid-out area is not found,
        // and the helper returns null.
        for (i in 0 until recycler.childCount) {
            val row = recycler.getChildAt(i)
            val text = row.findViewById<android.widget.TextView>(R.id.profile_list_adapterNameTextView)
            if (text?.text?.toString() == name) return row
        }
        return null
    }

    private fun pickDate(screen: BlockConfigActivity, millis: Long, ok: Boolean) {
        // Checking the validity box is what opens the date dialog.
        screen.binding.validityCheck.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        // Year, month and day come from `millis` in the default time zone, so the picker holds
        // only the day and not the time.
        dialog.datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // `ok` chooses the positive or the negative button; the idle runs whatever the button
        // posted.
        dialog.getButton(if (ok) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads only the first emission of allProfiles and filters by exact name; returning a list
     * lets callers assert that there is a single match.
     */
    private fun stored(name: String): List<ProfileSsh> = io { repository().allProfiles.first().filter { it.name == name } }

    @Test
    fun blockAProfileFromTheList() {
        // Saved and selected, so Home shows it and its card leads to the list.
        val original = save(profile("office"))
        val screen = openBlockFromList("office")
        // The block screen starts with the profile's name filled in.
        assertEquals("office", screen.binding.nameEdit.text.toString())

        screen.binding.nameEdit.setText("office locked")
        screen.binding.messageEdit.setText("ask the admin")
        // Three days ahead; only the day of year is compared later, because the picker keeps no
        // time of day.
        val expiry = System.currentTimeMillis() + 3 * day
        pickDate(screen, expiry, ok = true)
        screen.binding.blockRootCheck.performClick()
        screen.binding.blockAuthEdition.performClick()
        screen.binding.onlyPlaystore.performClick()
        screen.binding.onlyMobileData.performClick()
        screen.binding.exportButton.performClick()

        // Polls for the toast rather than idling once, so a save that takes several looper turns
        // is still awaited before the checks.
        idleUntil("the success toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.success_block_config) }
        assertTrue(screen.isFinishing)
        val copy = stored("office locked").single()
        // A different id shows that export added a new profile instead of changing the original.
        assertNotEquals(original.id, copy.id)
        // profile() set lastModified to 1,000 ms, so a value within the last minute shows the copy
        // was stamped when it was saved.
        assertTrue(System.currentTimeMillis() - copy.lastModified.time < 60_000)
        val p = copy.configProtect!!
        val c = Calendar.getInstance().apply { timeInMillis = p.validity }
        assertEquals(Calendar.getInstance().apply { timeInMillis = expiry }.get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR))
        assertTrue(p.blockRoot && p.blockAuthEdition && p.onlyPlaystore && p.onlyMobileData)
        assertEquals("ask the admin", p.message)
        // The source profile is left without protection.
        assertNull(stored("office").single().configProtect)

        // The message comes back for the next profile blocked.
        val next = start(BlockConfigActivity::class.java, blockIntent(save(profile("next"))))
        // The message typed for the previous block is expected to come back for a different
        // profile.
        idleUntil("the remembered message") { next.binding.messageEdit.text.toString() == "ask the admin" }
    }

    private fun blockIntent(p: ProfileSsh?) = android.content.Intent(app, BlockConfigActivity::class.java).apply {
        // A null profile leaves the extra out, which is how the unknown-profile refusal is
        // reached.
        if (p != null) putExtra("devilVpn::profileSerialized", p)
    }

    @Test
    fun eachBoxSetsOnlyItsOwnField() {
        // Boxes and fields share their index order: box i is expected to set field i alone.
        val boxes = listOf<(BlockConfigActivity) -> View>({ it.binding.blockRootCheck }, { it.binding.blockAuthEdition },
            { it.binding.onlyPlaystore }, { it.binding.onlyMobileData })
        val fields = listOf<(ConfigProtect) -> Boolean>({ it.blockRoot }, { it.blockAuthEdition }, { it.onlyPlaystore }, { it.onlyMobileData })
        // The default password is non-empty, so the login-lock box is not refused here.
        val p = save(profile("boxes"), select = false)
        for (i in boxes.indices) {
            // A fresh screen for each box, so every round starts with all fields false.
            val screen = start(BlockConfigActivity::class.java, blockIntent(p))
            boxes[i](screen).performClick()
            // None of these boxes touches validity, and none of them opens the date dialog.
            assertEquals(0L, screen.configProtect.validity)
            assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
            // For example, i = 1 (the login-lock box) expects the fields false, true, false,
            // false.
            for (j in fields.indices) assertEquals("box $i field $j", i == j, fields[j](screen.configProtect))
            // A second click unchecks the box, and every field must be false again.
            boxes[i](screen).performClick()
            for (j in fields.indices) assertFalse(fields[j](screen.configProtect))
        }
    }

    @Test
    fun expiryDateRules() {
        val screen = start(BlockConfigActivity::class.java, blockIntent(save(profile("dates"), select = false)))
        // The picker opens on tomorrow and offers no earlier day.
        screen.binding.validityCheck.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Tomorrow is now plus one day; the checks compare day of year only.
        val tomorrow = Calendar.getInstance().apply { timeInMillis += day }
        val min = Calendar.getInstance().apply { timeInMillis = dialog.datePicker.minDate }
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR))
        // Pressing OK without moving the picker accepts the day it opened on, which is tomorrow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picked = Calendar.getInstance().apply { timeInMillis = screen.configProtect.validity }
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR))
        // The chosen date's text appears only while a validity is set.
        assertEquals(View.VISIBLE, screen.binding.validityText.visibility)
        // Unchecking clears it.
        screen.binding.validityCheck.performClick()
        // Unchecking resets validity to 0 without opening a dialog.
        assertEquals(0L, screen.configProtect.validity)
        assertEquals(View.GONE, screen.binding.validityText.visibility)
        // Cancelling the picker unchecks the box and sets nothing.
        pickDate(screen, System.currentTimeMillis() + 5 * day, ok = false)
        // Cancelling with the negative button leaves the box unchecked, even though the click had
        // checked it.
        assertFalse(screen.binding.validityCheck.isChecked)
        assertEquals(0L, screen.configProtect.validity)
        // So does leaving it with back.
        screen.binding.validityCheck.performClick()
        // cancel() takes the same path as back: it dismisses the dialog without pressing a button.
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.binding.validityCheck.isChecked)
        assertEquals(0L, screen.configProtect.validity)
    }

    @Test
    fun blockScreenRefusals() {
        // Login lock needs user and password.
        val screen = start(BlockConfigActivity::class.java, blockIntent(save(profile("nopass", pass = ""), select = false)))
        // The profile was saved with an empty password, so enabling the login lock must be
        // refused.
        screen.binding.blockAuthEdition.performClick()
        assertFalse(screen.binding.blockAuthEdition.isChecked)
        assertFalse(screen.configProtect.blockAuthEdition)
        assertEquals(app.getString(R.string.error_user_pass_empty), ShadowToast.getTextOfLatestToast())

        val missing = start(BlockConfigActivity::class.java, blockIntent(null))
        // This error is a literal text, not a string resource.
        assertEquals("Error: Profile unknown", ShadowToast.getTextOfLatestToast())
        assertTrue(missing.isFinishing)

        // An already protected profile; it is saved unselected so Home plays no part here.
        val locked = save(profile("locked", protect = ConfigProtect(0L, false, true, false, false, "")), select = false)
        val again = start(BlockConfigActivity::class.java, blockIntent(locked))
        assertEquals("Error: Profile is blocked", ShadowToast.getTextOfLatestToast())
        assertTrue(again.isFinishing)
        // and its row in the list offers no "block".
        val list = start(ProfileListActivity::class.java, android.content.Intent(app, ProfileListActivity::class.java))
        val recycler = list.findViewById<RecyclerView>(R.id.profile_list_profilesRecycler)
        idleUntil("the row of locked") { rowOf(recycler, "locked") != null }
        rowOf(recycler, "locked")!!.findViewById<View>(R.id.profile_list_optionsProfileMenuButton).performClick()
        // The menu of a protected row must not contain the block item.
        assertNull(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.miBlockProfile))
    }

    @Test
    fun exportedCopyKeepsItsFieldsAndMobileOnlyIsRefusedOnWifi() = runBlocking {
        val parser = ConfigParser(app)
        // Encodes into memory and decodes back, so every check the decoder makes runs on each
        // round trip.
        suspend fun roundTrip(p: ConfigProtect): ProfileSsh {
            val out = ByteArrayOutputStream()
            parser.encodeProfileToStream(profile("file", protect = p), out)
            return parser.decodeProfileFromStream(ByteArrayInputStream(out.toByteArray()))
        }
        // Returns null when the round trip succeeds, and the exception's message when decoding
        // refuses the file.
        suspend fun refused(p: ConfigProtect): String? = try { roundTrip(p); null } catch (e: Exception) { e.message }

        val future = System.currentTimeMillis() + 3 * day
        val kept = ConfigProtect(future, false, true, false, true, "hello")
        // ConfigProtect equality covers validity and message as well, so a future validity and the
        // text must survive the round trip unchanged.
        assertEquals(kept, roundTrip(kept).configProtect)
        // (Refusals of rooted, not-from-store and expired files through the app's import: files tests, issue 5.)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Sets a connected Wi-Fi network after the first round trip, so the very same protection
        // that decoded earlier is now expected to be refused.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals(app.getString(R.string.error_only_mobile_data), refused(kept))
    }

    @Test
    fun expiredProfileShowsExpiredOnHome() {
        // (LaunchVpn's refusal with error_profile_expired is in the VPN tests, issue 7.)
        save(profile("old", protect = ConfigProtect(System.currentTimeMillis() - day, false, false, false, false, "")))
        // The profile's validity lies one day in the past, which Home must show as expired.
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        idleUntil("EXPIRED on Home") { home.getBinding().startButton.text.toString() == app.getString(R.string.button_expired) }
        // Home shows the expired label and also disables the start button.
        assertFalse(home.getBinding().startButton.isEnabled)
    }

    @Test
    fun tunnelOfAProtectedProfile() {
        // create() alone is enough; the threads only need the service and its binder for logging.
        val service = Robolectric.buildService(TunnelSshService::class.java).create().get()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each thread wraps a fresh copy of the loopback profile with the given protection.
        fun thread(p: ConfigProtect?) = SshVpnThread(service, cm,
            ConnectionSettings(profile("tunnel", protect = p), VpnSettings(3, 5, false, 30, false, false, emptyList(), 1500)))
        // Uses the entry's message, or its arguments joined when there is no message, so
        // resource-based entries are checked through their arguments.
        fun lastLog() = service.binder.logEntries.last().let { it.message ?: it.args.joinToString() }

        // Server and IP are hidden in the logs of a protected profile only.
        val open = thread(null)
        open.logRedacted(Level.INFO, "connecting to 127.0.0.1:22")
        // Without protection, the address is logged as given.
        assertEquals("connecting to 127.0.0.1:22", lastLog())
        val locked = thread(ConfigProtect(0L, false, false, false, true, ""))
        locked.logRedacted(Level.INFO, "connecting to 127.0.0.1:22")
        assertFalse(lastLog().contains("127.0.0.1"))
        // Resource arguments are redacted too, not only free text.
        locked.logResource(Level.INFO, R.string.error_only_mobile_data, arrayOf("127.0.0.1"), false)
        assertFalse(lastLog().contains("127.0.0.1"))

        // Mobile data only: a Wi-Fi network stops the tunnel.
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            // Capabilities of a Wi-Fi network with internet access, handed to each thread's
            // network callback.
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        open.networkCallback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi)
        // The unprotected thread keeps running on Wi-Fi.
        assertFalse(open.stopping.get())
        locked.networkCallback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi)
        assertTrue(locked.stopping.get())
        // The protected thread logs the mobile-data error with no arguments, so no network detail
        // appears in the log.
        assertTrue(service.binder.logEntries.any { it.processId == R.string.error_only_mobile_data && it.args.isEmpty() })
    }

    @Test
    fun loginLockedProfileIsMaskedAndDebugLoggingOff() {
        // Saved and selected, so Home shows this login-locked profile.
        save(profile("masked", protect = ConfigProtect(0L, false, true, false, false, "")))
        // Debug logging was on before; the protected profile turns it off.
        io {
            // Writes the debug flag straight into DataStore before Home opens, so the protected
            // profile is what has to switch it off.
            val prefs = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl).prefsProvider.get()
            prefs.getDataStore(prefs.context).edit { it[booleanPreferencesKey("modoDebug")] = true }
        }
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        // Waits until Home has loaded this profile before its fields are read.
        idleUntil("the profile on Home") { home.getBinding().profileName.text.toString() == "masked" }
        // Eight asterisks replace both the user and the password.
        assertEquals("********", home.getBinding().userName.text.toString())
        assertEquals("********", home.getBinding().userPassword.text.toString())
        assertFalse(home.getBinding().userNameLayout.isEnabled)
        assertFalse(home.getBinding().userPasswordLayout.isEnabled)
        // Scans every visible text, so neither credential can leak through another view.
        assertFalse(Launcher.visibleTexts(home).any { it.contains("tester") || it.contains("secretpass") })

        // In its settings too: the login fields hold placeholders and can't be edited.
        val edit = android.content.Intent(app, ProfileSettingsActivity::class.java).setAction("sksplus::actionEditProfile")
            .putExtra("devilVpn::profileSerialized", stored("masked").single())
        // Opened with the edit action and the stored copy, which carries the profile's id.
        val settings = start(ProfileSettingsActivity::class.java, edit)
        // The SSH fields exist only after the settings screen has loaded the profile.
        idleUntil("the SSH fields") { settings.findViewById<View>(R.id.profileSshUserEdit) != null }
        assertEquals("********", settings.findViewById<android.widget.TextView>(R.id.profileSshUserEdit).text.toString())
        assertFalse(settings.findViewById<View>(R.id.til_ssh_user).isEnabled)
        assertFalse(Launcher.visibleTexts(settings).any { it.contains("tester") || it.contains("secretpass") })

        home.getBinding().fabLogs.performClick()
        // The logs screen is built from the intent that Home started.
        val logs = start(LogsActivity::class.java, shadowOf(home).nextStartedActivity)
        // A disabled and unchecked switch shows debug logging turned off and kept off.
        idleUntil("the debug switch off and locked") { !logs.viewBinding.logsSwitch.isEnabled && !logs.viewBinding.logsSwitch.isChecked }
    }
}
