/*
 * Robolectric tests of profile files, driven through the app's own activities. They cover opening
 * .sks and .sksplus files sent by VIEW intents, singly or several in a ClipData, and refusing
 * protected or broken ones. They also cover importing from the list's picker, sharing through a
 * chooser with FileProvider URIs, saving into a folder picked once through the document tree, and
 * handing profiles to another app from FileSelectActivity. Each test writes files into the app's
 * files folder, imports them through MainActivity, then opens the list and drives its row menus
 * and selection. until idles the main looper and polls, because import and database work finish on
 * other threads. FolderProvider serves the folder that the save test picks.
 */
package com.evnetec.sksplus.files

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigParser
import app.config.DecryptSks
import app.profile.Profile2
import com.evnetec.sksplus.Launcher
import com.evnetec.sksplus.R
import com.evnetec.sksplus.activity.FileSelectActivity
import com.evnetec.sksplus.activity.HomeActivity
import com.evnetec.sksplus.activity.MainActivity
import com.evnetec.sksplus.activity.ProfileListActivity
import com.evnetec.sksplus.data.local.database.ProfilesRoomDatabase
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.ProxyType
import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp
import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import dao.PrefsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.util.Date
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Profile files (issue 5): import (.sks, .sksplus), share, save as file, hand files to another app. */
@RunWith(RobolectricTestRunner::class)
class ProfileFilesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val main = Looper.getMainLooper()

    // The app keeps its database and FileProvider its paths in statics, which outlive a test's app.
    @Before
    @After
    fun forgetStatics() {
        // This runs before and after each test, so a database left by an earlier test is neither
        // reused nor left open.
        ProfilesRoomDatabase.instance?.close()
        ProfilesRoomDatabase.instance = null
        // FileProvider caches each authority's path strategy in its private static sCache.
        // Clearing it through reflection makes it build the paths again against the current app's
        // folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Polls cond up to 500 times, idling the main looper before each check and sleeping 20 ms
     * between checks. A condition therefore gets about ten seconds (500 × 20 ms) before the test
     * fails with what in the message.
     */
    private fun until(what: String, cond: () -> Boolean) {
        repeat(500) {
            shadowOf(main).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    private fun toast(id: Int) = app.getString(id)

    /**
     * Every profile the tests make shares these fields and differs only in name and protection.
     * The HTTP payload text is what the encoding test looks for in the bytes.
     */
    private fun profile(name: String, protect: ConfigProtect? = null) = ProfileSsh(
        0L, name, "127.0.0.1", 2222, "user", "pass", "", 1080, false, false, ProxyType.PROXY_HTTP,
        ProfileProxyHttp("127.0.0.1", 8080, false, "", "", true, "GET / HTTP/1.1[crlf][crlf]", false),
        ProfileProxySsl("", "auto", false, ""), true, true, arrayOf("1.1.1.1", "1.0.0.1"), false,
        "127.0.0.1:7300", protect, Date(1_000_000L)
    )

    /**
     * encode and decode use ConfigParser, the app's own .sksplus coding, and block on its suspend
     * calls.
     */
    private fun encode(p: ProfileSsh) = ByteArrayOutputStream().also { runBlocking { ConfigParser(app).encodeProfileToStream(p, it) } }.toByteArray()

    private fun decode(bytes: ByteArray) = runBlocking { ConfigParser(app).decodeProfileFromStream(bytes.inputStream()) }

    /**
     * Writes the bytes into the app's files folder and returns a file URI to them; sksplus below
     * names the file after the profile plus .sksplus.
     */
    private fun file(name: String, bytes: ByteArray) = Uri.fromFile(File(app.filesDir, name).apply { writeBytes(bytes) })

    private fun sksplus(p: ProfileSsh) = file(p.name + ".sksplus", encode(p))

    /**
     * A .sks file as the older app wrote it, in DecryptSks's layout (B64(salt) "." B64(AES/CBC of the
     * Properties XML)), keyed by DecryptSks's own derivation and secret, taken from it at run time.
     */
    private fun sks(name: String, vararg props: Pair<String, String>): Uri {
        val sks = DecryptSks(app)
        val type = DecryptSks::class.java
        // Reflection reaches DecryptSks's private secret, its derivation method and its IV helper,
        // so the file is keyed exactly as the app will decrypt it.
        val secret = type.getDeclaredField("Motto").apply { isAccessible = true }.get(sks) as String
        val derive = type.getDeclaredMethod("pbkdf2Derive", CharArray::class.java, ByteArray::class.java).apply { isAccessible = true }
        val ivOf = type.getDeclaredMethod("UTF8Encode", String::class.java).apply { isAccessible = true }
        // A fresh random 8-byte salt each time; it travels as the file's first part, so the reader
        // can derive the same key.
        val salt = ByteArray(8).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key is the derivation of the secret with this salt; the IV is the bytes of the
        // string that UTF8Encode returns for the secret.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(derive.invoke(sks, secret.toCharArray(), salt) as ByteArray, "AES"),
            IvParameterSpec((ivOf.invoke(sks, secret) as String).toByteArray()))
        // The given pairs are written as Properties XML, which is the plaintext that gets
        // encrypted.
        val xml = ByteArrayOutputStream().also { out -> Properties().apply { props.forEach { setProperty(it.first, it.second) } }.storeToXML(out, null) }
        val b64 = { b: ByteArray -> Base64.encodeToString(b, Base64.NO_WRAP) }
        // NO_WRAP keeps each Base64 part on one line, so the single dot is the only separator
        // between salt and ciphertext.
        return file(name, (b64(salt) + "." + b64(cipher.doFinal(xml.toByteArray()))).toByteArray())
    }

    /** The VIEW intent a file manager sends, resolved to this app through the manifest. */
    private fun viewIntent(uri: Uri, clip: ClipData? = null): Intent {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/octet-stream")
        // The !! fails the test here if the manifest declares no activity for this VIEW intent.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The clip, when given, carries several files in the one intent.
        return intent.setClassName(info.packageName, info.name).also { it.clipData = clip }
    }

    private fun drainStarted() {
        // Empties the queue of activities already started, so the next nextStartedActivity read
        // belongs to what the test does next.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun runMain(intent: Intent): MainActivity {
        drainStarted()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // MainActivity finishes itself once the import is over, whether it succeeded or not.
        until("import ends") { activity.isFinishing }
        return activity
    }

    /**
     * open is the success path: it fails unless the import's success toast was the last toast
     * shown.
     */
    private fun open(uri: Uri) = runMain(viewIntent(uri)).also { assertEquals(toast(R.string.success_import_config), ShadowToast.getTextOfLatestToast()) }

    /**
     * Counts rows straight from the DAO. If no database was opened in this test, nothing was
     * saved, so the count is 0.
     */
    private fun savedCount() = ProfilesRoomDatabase.instance?.let { runBlocking { it.profileSshDao().getAll().first().size } } ?: 0

    private fun openList(): ProfileListActivity {
        drainStarted()
        // The openListSksPlus action makes MainActivity start the list; that started intent is
        // taken and then followed like a launch.
        val start = Robolectric.buildActivity(MainActivity::class.java, Launcher.launchIntent().setAction("openListSksPlus")).setup().get()
        var next: Intent? = null
        until("list opens") { next = shadowOf(start).nextStartedActivity; next != null }
        return Launcher.follow(next) as ProfileListActivity
    }

    /**
     * The adapter's currentList: the rows as they were last submitted.
     */
    private fun rows(adapter: RecyclerView.Adapter<*>) = (adapter as app.profile.adapter.ProfileAdapter).currentList

    private fun listWith(vararg profiles: ProfileSsh): ProfileListActivity {
        profiles.forEach { open(sksplus(it)) }
        // Waits until the adapter holds one row per imported profile, because the list fills from
        // the database asynchronously.
        return openList().also { list -> until("rows") { rows(list.profilesListAdapter).size == profiles.size } }
    }

    private fun row(rv: RecyclerView, position: Int, id: Int): View {
        // Measuring and laying out at 1080 × 1920 makes the RecyclerView bind its view holders;
        // without bound holders, findViewHolderForAdapterPosition returns null and the !! fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    private fun rowMenu(rv: RecyclerView, position: Int, item: Int) {
        // Opens the row's options popup, then calls the popup's click listener directly with the
        // chosen item.
        row(rv, position, R.id.profile_list_optionsProfileMenuButton).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    private fun listRows(list: ProfileListActivity) = list.findViewById<RecyclerView>(R.id.profile_list_profilesRecycler)

    /** The send intent inside the chooser the app starts, and the streams it holds. */
    private fun sharedUris(): List<Uri> {
        var chooser: Intent? = null
        until("chooser") { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        // The app wraps its send intent in a chooser. One file comes as ACTION_SEND with a single
        // EXTRA_STREAM; several come as a list under the same key.
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The read grant lets the receiving app open the FileProvider URIs.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uris = if (send.action == Intent.ACTION_SEND) listOf(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)
        else send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Every URI must come from the app's own FileProvider authority.
        return uris.onEach { assertEquals("com.evnetec.sksplus.fileprovider", it.authority) }
    }

    /**
     * Reads back each shared stream through the content resolver and decodes it as .sksplus.
     */
    private fun shared() = sharedUris().map { decode(app.contentResolver.openInputStream(it)!!.readBytes()) }

    @Test
    fun opensAFileFromAnotherApp() {
        // After the import, MainActivity starts the next screen. Following it must reach
        // HomeActivity, which must come to show the imported profile's name.
        val home = Launcher.follow(shadowOf(open(sksplus(profile("opened")))).nextStartedActivity) as HomeActivity
        until("home shows it") { Launcher.visibleTexts(home).contains("opened") }
    }

    @Test
    fun opensAnSksFileWithItsProtection() {
        // A .sks file with protection set and a message; the checks below expect these values on
        // configProtect.
        open(sks("legacy.sks", "tunnelType" to "1", "sshServer" to "127.0.0.1", "sshPort" to "2200", "sshUser" to "old",
            "file.proteger" to "1", "file.validade" to "${System.currentTimeMillis() + 86_400_000}", "file.msg" to "hands off"))
        // The profile name is the file name without its .sks extension: legacy.sks gives legacy.
        val got = rows(openList().profilesListAdapter).let { until("row") { it.isNotEmpty() }; it.first() } as ProfileSsh
        assertEquals(listOf("legacy", "127.0.0.1", 2200, "old"), listOf(got.name, got.sshServer, got.sshPort, got.sshUser))
        assertEquals("hands off", got.configProtect!!.message)
        assertTrue(got.configProtect!!.blockAuthEdition)
    }

    @Test
    fun importsSeveralFilesSkippingOneThatDoesNotParse() {
        val bad = file("bad.sksplus", "not a profile".toByteArray())
        val clip = ClipData("files", arrayOf("*/*"), ClipData.Item(sksplus(profile("first"))))
        // The clip holds a good file, an unparsable one and another good one, in that order.
        clip.addItem(ClipData.Item(bad)); clip.addItem(ClipData.Item(sksplus(profile("second"))))
        runMain(viewIntent(bad, clip))
        assertEquals(toast(R.string.success_import_config), ShadowToast.getTextOfLatestToast())
        // The bad file is skipped and both good ones are saved, with the success toast still
        // shown.
        assertEquals(2, savedCount())
    }

    @Test
    fun filesThatDoNotParseSaveNothing() {
        val bad = file("bad.sksplus", "not a profile".toByteArray())
        val single = runMain(viewIntent(bad))
        // A single file that does not parse cancels the import and shows no success toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(single).resultCode)
        assertNotEquals(toast(R.string.success_import_config), ShadowToast.getTextOfLatestToast())
        // Changing one byte in the middle of a valid encoding must also make decoding fail.
        val damaged = encode(profile("damaged")).also { it[it.size / 2] = (it[it.size / 2] + 1).toByte() }
        runMain(viewIntent(bad, ClipData("files", arrayOf("*/*"), ClipData.Item(file("damaged.sksplus", damaged)))))
        // With the only clip file rejected, the several-files error toast is shown.
        assertEquals(toast(R.string.error_import_files), ShadowToast.getTextOfLatestToast())
        // Neither attempt saved a profile.
        assertEquals(0, savedCount())
    }

    @Test
    fun missingFileAsksForStoragePermissionAndSavesNothing() {
        val gone = runMain(viewIntent(Uri.fromFile(File(app.filesDir, "gone.sksplus"))))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gone).resultCode)
        // The file URI points at a file that was never written. Opening it fails, and MainActivity
        // asks for storage permission with request code 37232.
        assertEquals(37232, shadowOf(gone).lastRequestedPermission.requestCode)
    }

    // The host is rooted and did not install the app from the Play Store: both rules must refuse.
    @Test
    fun protectRulesRefuseTheImport() {
        // Each refused import must end on the toast for its own rule.
        fun refused(uri: Uri, message: Int) {
            runMain(viewIntent(uri))
            assertEquals(toast(message), ShadowToast.getTextOfLatestToast())
        }
        val sksBase = arrayOf("tunnelType" to "1", "sshServer" to "127.0.0.1", "file.proteger" to "1")
        refused(sks("root.sks", *sksBase, "blockRoot" to "1"), R.string.error_root_detected)
        // A file.validade of 1000 gives the expired error.
        refused(sks("old.sks", *sksBase, "file.validade" to "1000"), R.string.error_expired_configuration)
        // The ConfigProtect arguments pick the rule: the second flag gives the root error, the
        // fourth the store-only error, and a first value of 1000 the expired error.
        refused(sksplus(profile("root", ConfigProtect(0L, true, false, false, false, ""))), R.string.error_root_detected)
        refused(sksplus(profile("store", ConfigProtect(0L, false, false, true, false, ""))), R.string.error_only_playstore)
        refused(sksplus(profile("expired", ConfigProtect(1000L, false, false, false, false, ""))), R.string.error_expired_configuration)
        assertEquals(0, savedCount())
    }

    @Test
    fun importsFromTheList() {
        val list = openList()
        // The add button's popup offers import; choosing it starts a chooser for a file.
        list.findViewById<View>(R.id.fab_add).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.importProfile))
        val picker = shadowOf(list).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        // Handing the chooser a .sksplus file makes the list start MainActivity for result, with
        // the import-only extra set.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(sksplus(profile("picked"))))
        val request = shadowOf(list).nextStartedActivityForResult.intent
        assertTrue(request.getBooleanExtra("sksplus::extraonlyimportprofile", false))
        // runMain plays that request; the import must end with RESULT_OK.
        val importer = runMain(request)
        assertEquals(Activity.RESULT_OK, shadowOf(importer).resultCode)
        // Passing MainActivity's result back to the list must make the list open HomeActivity.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(importer).resultIntent)
        assertEquals(HomeActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        assertEquals(1, savedCount())
    }

    @Test
    fun sksplusComesBackEqualWithItsProtection() {
        val p = profile("locked", ConfigProtect(System.currentTimeMillis() + 86_400_000, false, true, false, false, "mine"))
        val bytes = encode(p)
        // The encoding is not plain text: the payload string does not appear in the bytes.
        assertFalse(String(bytes).contains("GET / HTTP"))
        // Decoding gives the same toString, protection included.
        assertEquals(p.toString(), decode(bytes).toString())
    }

    @Test
    fun sharesFromTheRowMenuAndTheSelection() {
        val list = listWith(profile("one"), profile("two"))
        // The row menu's share sends only that row's profile.
        rowMenu(listRows(list), 0, R.id.miShareProfile)
        assertEquals(listOf(rows(list.profilesListAdapter)[0].name), shared().map { it.name })
        // Selecting every row opens the action mode, whose share item sends all of them.
        rows(list.profilesListAdapter).forEach { list.selectionTracker!!.select(it) }
        // Idling lets the action mode open before its item is clicked.
        shadowOf(main).idle()
        list.onActionItemClicked(list.actionMode, RoboMenuItem(R.id.action_share_profile))
        // Sorted, because the order of the streams is not checked.
        assertEquals(listOf("one", "two"), shared().map { it.name }.sorted())
    }

    // A name with path separators still gives a file inside the cache folder.
    @Test
    fun sharesAProfileWhoseNameHasPathSeparators() {
        val list = listWith(profile("../escaped"))
        rowMenu(listRows(list), 0, R.id.miShareProfile)
        assertEquals(listOf("../escaped"), shared().map { it.name })
        // The separators are dropped from the file name: ../escaped becomes ..escaped.sksplus in
        // the cache folder.
        assertTrue(File(app.cacheDir, "..escaped.sksplus").isFile)
    }

    // The exported file carries the profile's id: opened while that profile exists, it is added as a new one.
    @Test
    fun opensAProfileItExportedAsANewOne() {
        val list = listWith(profile("twin"))
        rowMenu(listRows(list), 0, R.id.miShareProfile)
        // Opening the file just shared adds a second profile and does not replace the first.
        open(sharedUris().single())
        val saved = runBlocking { ProfilesRoomDatabase.instance!!.profileSshDao().getAll().first() }
        assertEquals(listOf("twin" to "127.0.0.1", "twin" to "127.0.0.1"), saved.map { it.name to it.sshServer })
        // The import got a new, larger id, and that id is the one stored as selected in prefs.
        val imported = saved.maxOf { it.profileId }
        assertNotEquals(saved.minOf { it.profileId }, imported)
        assertEquals(imported, runBlocking { list.prefsStore.getDataStore(list).data.first()[PrefsStore.profileSelectedKey] })
    }

    @Test
    fun savesAsFileInAFolderAskedForOnce() {
        // Points FolderProvider at a real folder and registers it under its authority before any
        // save starts.
        FolderProvider.dir = File(app.filesDir, "picked").apply { mkdirs() }
        Robolectric.buildContentProvider(FolderProvider::class.java).create(FolderProvider.AUTHORITY)
        val list = listWith(profile("my vpn"))
        drainStarted()
        rowMenu(listRows(list), 0, R.id.miSaveProfileAsFile)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(main).idle()
        var pick = shadowOf(list).nextStartedActivityForResult
        // Other activities may have been started for result first, so they are skipped until the
        // tree picker turns up.
        while (pick.intent.action != Intent.ACTION_OPEN_DOCUMENT_TREE) pick = shadowOf(list).nextStartedActivityForResult
        // Returns FolderProvider's tree URI as the picked folder.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(FolderProvider.tree))
        until("folder remembered") { list.pendingExportUri != null }
        assertEquals(toast(R.string.success_dir_selected), ShadowToast.getTextOfLatestToast())
        // The folder is stored in prefs, so a later save need not ask again.
        assertEquals(FolderProvider.tree.toString(), runBlocking { list.prefsStore.getDataStore(list).data.first()[PrefsStore.profilesDirKey] })
        // Counting the dialogs now lets the test show that the second save opens none.
        val dialogs = ShadowDialog.getShownDialogs().size
        rowMenu(listRows(list), 0, R.id.miSaveProfileAsFile)
        until("saved") { ShadowToast.getTextOfLatestToast() == toast(R.string.file_saved) }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // The space is dropped from the file name: my vpn is saved as myvpn.sksplus.
        assertEquals("my vpn", decode(File(FolderProvider.dir, "myvpn.sksplus").readBytes()).name)
    }

    private fun picker(multiple: Boolean): FileSelectActivity {
        // A GET_CONTENT request for any openable file, resolved through the manifest to
        // FileSelectActivity.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val picker = Robolectric.buildActivity(FileSelectActivity::class.java, intent.setClassName(info.packageName, info.name)).setup().get()
        // Waits for the list to show and to fill with the two profiles each caller imports first.
        until("picker lists") { picker.binding.profileListProfilesRecycler.isShown && rows(picker.adapter).size == 2 }
        return picker
    }

    private fun returned(picker: FileSelectActivity): List<String> {
        until("returned") { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        // The read grant lets the caller open the returned URIs.
        assertTrue(result.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Several picks come back as ClipData items; a single pick comes back as the data URI.
        val uris = result.clipData?.let { c -> (0 until c.itemCount).map { c.getItemAt(it).uri } } ?: listOf(result.data!!)
        return uris.map { decode(app.contentResolver.openInputStream(it)!!.readBytes()).name }
    }

    @Test
    fun handsProfilesToAnotherApp() {
        listWith(profile("a"), profile("b"))
        val single = picker(false)
        // In single mode, tapping a row's card returns that profile at once.
        row(single.binding.profileListProfilesRecycler, 1, R.id.profile_list_adapterProfileCardView).performClick()
        assertEquals(listOf(rows(single.adapter)[1].name), returned(single))
        val several = picker(true)
        // In multiple mode, all rows are selected and then done returns them together.
        rows(several.adapter).forEach { several.selectionTracker!!.select(it) }
        shadowOf(main).idle()
        several.onActionItemClicked(several.actionMode, RoboMenuItem(R.id.action_done))
        assertEquals(listOf("a", "b"), returned(several).sorted())
    }

    @Test
    fun pickerRowMenuDeletesAProfile() {
        listWith(profile("keep"), profile("drop"))
        val picker = picker(false)
        // The row at position 1 is kept; the row at 0 is deleted once the dialog is confirmed.
        val kept = rows(picker.adapter)[1].name
        rowMenu(picker.binding.profileListProfilesRecycler, 0, R.id.miDeleteProfile)
        shadowOf(main).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("deleted") { rows(picker.adapter).map { it.name } == listOf(kept) }
        // The picker's delete removes the profile from the database, not only from the list.
        assertEquals(1, savedCount())
    }
}

/**
 * The folder the system's tree picker hands back: the DocumentsContract calls the app makes (query a
 * document, create one, open it) over a plain directory. Robolectric queries providers in the pre-O
 * form, which DocumentsProvider refuses, hence a plain ContentProvider.
 */
class FolderProvider : ContentProvider() {
    /**
     * The save test sets dir before the provider is created. tree is the URI of the top folder,
     * whose document id is root.
     */
    companion object {
        const val AUTHORITY = "com.evnetec.sksplus.test.documents"
        lateinit var dir: File
        val tree: Uri get() = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")
    }

    /**
     * Maps a document id to a file: root is the folder itself, and root/myvpn.sksplus gives
     * dir/myvpn.sksplus.
     */
    private fun file(uri: Uri) = DocumentsContract.getDocumentId(uri).let { if (it == "root") dir else File(dir, it.removePrefix("root/")) }

    override fun onCreate() = true

    /**
     * Returns one row holding the id when the file exists, and an empty cursor when it does not.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection ?: arrayOf("document_id")).apply { if (file(uri).exists()) newRow().add("document_id", DocumentsContract.getDocumentId(uri)) }

    /**
     * Answers only the createDocument call: it creates an empty file named by _display_name and
     * returns its document URI under the tree URI passed in the extras.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "android:createDocument") return null
        val name = extras!!.getString("_display_name")!!
        File(dir, name).createNewFile()
        return Bundle().apply { putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(extras.getParcelable("uri"), "root/$name")) }
    }

    /**
     * Opens the mapped file in the mode string the caller passes, parsed by ParcelFileDescriptor.
     */
    override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    /**
     * The remaining operations return null or 0.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
