/*
 * Robolectric tests of the profile jobs, each starting from the app's launch and tapping through
 * the screens. Robolectric only records started activities, so the helpers build each next screen
 * from the recorded intent with Robolectric.buildActivity. Results go back to the caller through
 * receiveResult, and only when the screen finished. Room and DataStore answer on their own
 * threads, so until pumps the main looper between short sleeps and fails with the latest toast on
 * timeout. The database, tunnel manager and host services live in statics, so they are cleared
 * before and after each test.
 */
package com.evnetec.sksplus.profiles

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.profile.Profile2
import app.settings.ProfileAuthFragment
import app.settings.ProfileSshFragment
import com.evnetec.sksplus.Launcher
import com.evnetec.sksplus.R
import com.evnetec.sksplus.activity.HomeActivity
import com.evnetec.sksplus.activity.ProfileListActivity
import com.evnetec.sksplus.activity.ProfileSettingsActivity
import com.evnetec.sksplus.data.local.database.ProfilesRoomDatabase
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.ProxyType
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import com.evnetec.sksplus.host.HostServices
import com.evnetec.sksplus.vpnbase.service.ssh.TunnelSshService
import cymetix.VpnManager
import dao.PrefsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

// The profile jobs of issue 4, each from the app's start (launcher intent -> Home's card, or the
// openListSksPlus action) through the screens a person taps.
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    // A new app each test: the database, tunnel manager and host services are kept in statics.
    @Before
    fun newApp() {
        ProfilesRoomDatabase.instance = null
        VpnManager.instance = null
    }

    @After
    fun leaveApp() {
        HostServices.reset()
        // The database is closed before its static is dropped, so no open connection is left for
        // the next test.
        ProfilesRoomDatabase.instance?.close()
        ProfilesRoomDatabase.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Room and DataStore answer on their own threads; the screens see it on the main looper.
    private fun until(what: String, cond: () -> Boolean) {
        // The loop allows at most 500 rounds of 20 ms. The timeout message adds the latest toast,
        // which is often the screen's refusal.
        repeat(500) {
            idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what " + ShadowToast.getTextOfLatestToast())
    }

    /**
     * Launching with this action lands on the profile list. A different landing fails the cast.
     */
    private fun openList() = Launcher.follow(Launcher.launchIntent().setAction("openListSksPlus")) as ProfileListActivity

    /**
     * These are the rows the adapter was given, whether laid out or not.
     */
    private fun rows(list: ProfileListActivity): List<ProfileSsh> = list.profilesListAdapter.currentList.map { it as ProfileSsh }

    /**
     * single fails on zero or several matches. For this reason, the duplicate test tells its two
     * rows named "a" apart by id.
     */
    private fun named(list: ProfileListActivity, name: String) = rows(list).single { it.name == name }

    private fun row(list: ProfileListActivity, name: String): View {
        val recycler = list.findViewById<RecyclerView>(R.id.profile_list_profilesRecycler)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // Without the exact measure and layout, no view holder exists and the !! throws.
        return recycler.findViewHolderForAdapterPosition(rows(list).indexOf(named(list, name)))!!.itemView
    }

    private fun popupItem(item: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is invoked directly with the found item. No popup view is clicked.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    private fun rowMenu(list: ProfileListActivity, name: String, item: Int) {
        row(list, name).findViewById<View>(R.id.profile_list_optionsProfileMenuButton).performClick()
        popupItem(item)
    }

    private fun next(from: Activity, type: Class<*>): Intent {
        while (true) {
            // Each read consumes one recorded start. Starts of other classes are skipped, and the
            // loop fails once none are left.
            val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("not started: $type")
            if (intent.component?.className == type.name) return intent
        }
    }

    private fun confirmDialog() {
        // The first idle lets the dialog show. The idle after the click runs what the confirm
        // posted.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The settings screen [from] started for a result, after [fill]; its save (or delete) item tapped. */
    private fun settings(from: Activity, menuItem: Int = SAVE, fill: (ProfileSettingsActivity) -> Unit): ProfileSettingsActivity {
        // This consumes the start that the tap just before recorded.
        val started = shadowOf(from).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(ProfileSettingsActivity::class.java, started.intent).setup().get()
        idle()
        fill(screen)
        tap(from, started.intent, screen, menuItem)
        return screen
    }

    private fun tap(from: Activity, started: Intent, screen: ProfileSettingsActivity, menuItem: Int = SAVE) {
        shadowOf(screen).clickMenuItem(menuItem)
        if (menuItem == DELETE) confirmDialog()
        // A refused save leaves the screen open and returns nothing, so a test can correct the
        // fields and call tap again on the same screen.
        if (screen.isFinishing) shadowOf(from).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    private fun text(screen: Activity, id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)

    /**
     * For listWith("only"), the user is "u-only" and the password "pw-u-only". Home's assertions
     * look for these texts.
     */
    private fun newProfile(list: ProfileListActivity, name: String, user: String = "user"): ProfileSettingsActivity {
        list.findViewById<View>(R.id.fab_add).performClick()
        popupItem(R.id.newProfile)
        return settings(list) {
            text(it, R.id.profileInputName, name)
            text(it, R.id.profileSshServerEdit, "127.0.0.1")
            text(it, R.id.profileSshServerPortEdit, "22")
            text(it, R.id.profileSshUserEdit, user)
            text(it, R.id.profileSshServerPasswd, "pw-$user")
        }
    }

    private fun listWith(vararg names: String): ProfileListActivity {
        val list = openList()
        names.forEachIndexed { i, name ->
            newProfile(list, name, "u-$name")
            // The loop waits after each save before the next one. This keeps the creation order
            // that the newest-first list depends on.
            until("row $name") { rows(list).size == i + 1 }
        }
        return list
    }

    @Test
    fun newProfilesAreListedNewestFirst_anEmptyNameIsRefused() {
        // A first start: Home has no profile yet, and its card opens the list.
        val home = Launcher.follow(Launcher.launchIntent()) as HomeActivity
        home.findViewById<View>(R.id.profile_list_CardView).performClick()
        val list = Robolectric.buildActivity(ProfileListActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        for (name in listOf("first", "second")) {
            newProfile(list, name)
            until("row $name") { rows(list).any { it.name == name } }
        }
        // The later-created "second" is listed first.
        assertEquals(listOf("second", "first"), rows(list).map { it.name })
        assertEquals("127.0.0.1", named(list, "first").sshServer)

        // A name of only a space is refused: the screen stays open and shows the empty-name toast.
        val refused = newProfile(list, " ")
        assertFalse(refused.isFinishing)
        assertEquals(list.getString(R.string.error_empty_name), ShadowToast.getTextOfLatestToast())
        // The pause gives a late insert time to show before the count is checked.
        Thread.sleep(300)
        idle()
        assertEquals(2, rows(list).size)
    }

    @Test
    fun aTappedRowBecomesHomesProfile_HomesCardPicksAndEditsAnother() {
        val list = listWith("first", "second")
        row(list, "second").findViewById<View>(R.id.profile_list_adapterProfileCardView).performClick()
        until("list done") { list.isFinishing }
        // The selection is read straight from the DataStore that the list wrote.
        val selected = runBlocking { list.prefsStore.getDataStore(list).data.first()[PrefsStore.profileSelectedKey] }
        assertEquals(named(list, "second").id, selected)
        // next skips any other starts the list made and builds Home from its intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next(list, HomeActivity::class.java)).setup().get()
        until("Home shows second") { Launcher.visibleTexts(home).containsAll(listOf("second", "u-second", "pw-u-second")) }

        // Home's card opens the list in pick mode; the picked row comes back to Home.
        home.findViewById<View>(R.id.profile_list_CardView).performClick()
        val pick = shadowOf(home).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ProfileListActivity::class.java, pick.intent).setup().get()
        until("picker rows") { rows(picker).size == 2 }
        row(picker, "first").findViewById<View>(R.id.profile_list_adapterProfileCardView).performClick()
        until("picked") { picker.isFinishing }
        // The picker's result is handed to Home, which loads the picked profile.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        until("Home shows first") { Launcher.visibleTexts(home).contains("first") }

        // Long press -> Edit on Home saves back to the row.
        home.findViewById<View>(R.id.profile_list_CardView).performLongClick()
        popupItem(R.id.miHomeEditProfile)
        settings(home) { text(it, R.id.profileInputName, "renamed") }
        until("Home shows renamed") { Launcher.visibleTexts(home).contains("renamed") }
    }

    @Test
    fun homeSavesEditedCredentials_unlessTheProfileLocksLogin() {
        val list = listWith("only")
        row(list, "only").findViewById<View>(R.id.profile_list_adapterProfileCardView).performClick()
        until("list done") { list.isFinishing }
        val controller = Robolectric.buildActivity(HomeActivity::class.java, next(list, HomeActivity::class.java)).setup()
        val home = controller.get()
        until("Home shows only") { Launcher.visibleTexts(home).contains("u-only") }
        text(home, R.id.inputUserEdit, "edited")
        text(home, R.id.inputPasswdEdit, "secret2")
        // Pausing Home is what writes the typed credentials to the profile. The wait below sees
        // them in the list's row.
        controller.pause()
        until("credentials saved") { named(list, "only").let { it.sshUser == "edited" && it.sshPasswd == "secret2" } }

        controller.resume()
        val profile = home.viewModel.selectedProfile.value!!
        profile.configProtect = ConfigProtect(0L, false, true, false, false, "locked by its maker")
        // After this protection is saved, Home shows its message, hides the stored user and
        // disables the user field.
        home.viewModel.updateProfile(profile)
        until("Home masks") { Launcher.visibleTexts(home).contains("locked by its maker") }
        assertFalse(Launcher.visibleTexts(home).contains("edited"))
        assertFalse(home.findViewById<View>(R.id.inputUserEdit).isEnabled)
        text(home, R.id.inputUserEdit, "intruder")
        controller.pause()
        // The sleep gives any save that the pause started time to reach the database before the
        // row is checked.
        Thread.sleep(300)
        idle()
        assertEquals("edited", named(list, "only").sshUser)
    }

    @Test
    fun editShowsTheProxyFragment_refusesAnEmptyProxy_andUpdatesTheRow() {
        val list = listWith("ssh")
        rowMenu(list, "ssh", R.id.miEditProfile)
        val screen = settings(list) {
            assertTrue(it.supportFragmentManager.findFragmentByTag("protocolFragment") is ProfileSshFragment)
            assertEquals("127.0.0.1", it.findViewById<EditText>(R.id.profileSshServerEdit).text.toString())
            // The spinner is set by ProxyType's ordinal, so its entries are taken to follow the
            // enum's order.
            it.findViewById<Spinner>(R.id.proxyTypeSpinner).setSelection(ProxyType.PROXY_HTTP.ordinal)
            idle()
            assertTrue(it.supportFragmentManager.findFragmentByTag("proxyFragment") is ProfileAuthFragment)
        }
        // Saving with the proxy server still empty is refused: the screen stays open with the
        // invalid-proxy toast.
        assertFalse(screen.isFinishing)
        assertEquals(list.getString(R.string.error_invalid_proxy_server), ShadowToast.getTextOfLatestToast())

        text(screen, R.id.proxyServerInput, "127.0.0.1")
        text(screen, R.id.proxyServerPortInput, "3128")
        // This is the same screen, and its intent is the one the list started it with, so the
        // result reaches the list.
        tap(list, screen.intent, screen)
        until("row updated") { named(list, "ssh").proxyHttp?.host == "127.0.0.1" }
        assertEquals(ProxyType.PROXY_HTTP, named(list, "ssh").proxyType)
        assertEquals(3128, named(list, "ssh").proxyHttp!!.port)
        // Saving an edit updates the row instead of adding one.
        assertEquals(1, rows(list).size)

        // Opened again, the saved HTTP proxy shows its own fragment with its fields.
        rowMenu(list, "ssh", R.id.miEditProfile)
        val again = Robolectric.buildActivity(ProfileSettingsActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent).setup().get()
        idle()
        assertTrue(again.supportFragmentManager.findFragmentByTag("proxyFragment") is ProfileAuthFragment)
        assertEquals("127.0.0.1", again.findViewById<EditText>(R.id.proxyServerInput).text.toString())
    }

    @Test
    fun duplicateCopiesWithANewId_deleteFromSettingsAndSelectAll_stopsTheConnectedProfile() {
        val list = listWith("a", "b")
        val aId = named(list, "a").id // read now: the copy reuses the row's object before the list refreshes
        rowMenu(list, "a", R.id.miDuplicatProfile)
        until("copy") { rows(list).size == 3 }
        val copy = rows(list).single { it.name == "a" && it.id != aId }
        // The original row keeps its id next to the copy.
        assertTrue(rows(list).any { it.id == aId })
        assertEquals("u-a", copy.sshUser)

        rowMenu(list, "b", R.id.miEditProfile)
        // The DELETE item makes tap confirm the dialog and deliver the result.
        settings(list, DELETE) {}
        until("b deleted") { rows(list).none { it.name == "b" } }

        // The VPN reports a tunnel on the copy (the VPN's own start is issue 7's job).
        list.hasPendingExport = true
        list.profileId = copy.id
        // Selecting one row opens the action mode, so actionMode is set for the clicks below.
        // Select-all then covers both remaining rows, "a" and its copy.
        list.selectionTracker!!.select(rows(list)[0])
        idle()
        list.onActionItemClicked(list.actionMode, RoboMenuItem(R.id.action_select_all_profile))
        assertEquals(2, list.selectedProfiles.size)
        list.onActionItemClicked(list.actionMode, RoboMenuItem(R.id.action_delete_profile))
        confirmDialog()
        until("all deleted") { rows(list).isEmpty() }
        // Deleting the profile marked as connected makes the service that HostServices created
        // stop itself.
        until("VPN service stopped") { HostServices.running(TunnelSshService::class.java)?.let { shadowOf(it).isStoppedBySelf } == true }
    }

    private companion object {
        const val DELETE = 1 // Menu.FIRST, as ProfileSettingsActivity adds it
        const val SAVE = 2
    }
}
