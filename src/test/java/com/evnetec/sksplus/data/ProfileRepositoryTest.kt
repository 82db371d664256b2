/*
 * Builds the encrypted Room database the way the app does and wires the repository over it and a
 * preferences store. It then checks one round trip: two profiles are saved and listed back newest
 * first with their fields intact, and raw columns are checked by SQL. One profile is then selected
 * and deleted. Setup opens the database before each test and it is closed after each test.
 */
package com.evnetec.sksplus.data

import android.app.Application
import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.profile.repository.ProfileRepositoryImpl
import com.evnetec.sksplus.data.local.database.ProfilesRoomDatabase
import com.evnetec.sksplus.data.util.TestHelper
import com.evnetec.sksplus.domain.model.ConfigProtect
import com.evnetec.sksplus.domain.model.ProxyType
import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp
import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import dao.PrefsStore
import datasource.ProfileDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

// The data layer alone, under a plain Application: the app start has its own test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileRepositoryTest {
    private lateinit var database: ProfilesRoomDatabase
    private lateinit var prefs: PrefsStore
    private lateinit var repository: ProfileRepositoryImpl

    @Before
    fun openAsTheAppDoes() {
        // The same steps as the DI graph's database provider: key, SQLCipher factory, file, migrations.
        val context: Context = RuntimeEnvironment.getApplication()
        // TestHelper's gdk string becomes chars, and SQLCipher's getBytes turns them into the
        // passphrase bytes that SupportFactory takes.
        val factory = SupportFactory(SQLiteDatabase.getBytes(TestHelper.instance.gdk().toCharArray()))
        // With migrations 5 to 6, 6 to 7 and 7 to 8 chained, a file at any of those older versions
        // is upgraded step by step instead of failing to open.
        database = Room.databaseBuilder(context, ProfilesRoomDatabase::class.java, "profiles_db")
            .openHelperFactory(factory)
            .addMigrations(ProfilesRoomDatabase.MIGRATION_5_6, ProfilesRoomDatabase.MIGRATION_6_7, ProfilesRoomDatabase.MIGRATION_7_8)
            .build()
        prefs = PrefsStore(context)
        // Profiles go through the DAO's data source; the selection goes through prefs.
        repository = ProfileRepositoryImpl(ProfileDataSource(database.profileSshDao()), prefs)
    }

    @After
    fun close() = database.close()

    /**
     * Fills both proxy parts and a two-server DNS list and leaves configProtect null, so those
     * columns are checked with real values.
     */
    private fun httpProfile() = ProfileSsh(
        0L, "http", "ssh.example.org", 2222, "user", "secret", "", 1081, true, true, ProxyType.PROXY_HTTP,
        ProfileProxyHttp("proxy.example.org", 3128, true, "puser", "ppass", true, "GET / HTTP/1.1[crlf][crlf]", true),
        ProfileProxySsl("sni.example.org", "TLSv1.2", true, "payload"),
        false, true, arrayOf("1.1.1.1", "9.9.9.9"), true, "127.0.0.1:7300", null, Date(1_000_000L)
    )

    /**
     * Starts from the empty constructor with only a few fields set, plus a protection, so default
     * values and a protection round-trip too.
     */
    private fun protectedProfile() = ProfileSsh().apply {
        name = "locked"
        sshServer = "10.0.0.1"
        sshUser = "u"
        sshPasswd = "p"
        configProtect = ConfigProtect(4_102_444_800_000L, true, true, false, true, "no editing")
        lastModified = Date(2_000_000L)
    }

    @Test
    fun savesReadsBackAndDeletesProfiles() = runBlocking {
        val http = httpProfile()
        val locked = protectedProfile()
        // Each save returns the generated id, which the later checks use. locked is added later
        // and also has the later lastModified, so it heads the list whichever of the two orders
        // it.
        http.id = repository.addProfile(http)
        locked.id = repository.addProfile(locked)

        // Newest first, every column back as it was saved (toString spells out every field, the
        // DNS array included, which equals compares by reference).
        assertEquals(listOf(locked, http).map { it.toString() }, repository.allProfiles.first().map { it.toString() })

        // The misnamed entity fields land in the columns of the fields they stand for.
        database.openHelper.readableDatabase.query(
            "SELECT disableTcpDelay, dns_is_forward, dns_is_custom, dns_custom FROM profile_ssh WHERE id = ?",
            arrayOf<Any>(http.id)
        ).use {
            it.moveToFirst()
            // Booleans come back as integers: 1 for true, 0 for false.
            assertEquals(listOf(1, 0, 1), listOf(it.getInt(0), it.getInt(1), it.getInt(2)))
            // The DNS array is stored as a JSON array string.
            assertEquals("[\"1.1.1.1\",\"9.9.9.9\"]", it.getString(3))
        }

        // Selecting locked before deleting it sets up the check that deletion also clears the
        // selection.
        repository.setSelectedProfile(locked)
        assertEquals(locked.toString(), repository.selectedProfile.first().toString())

        repository.deleteProfile(arrayOf(locked))
        assertEquals(listOf(http.id), repository.allProfiles.first().map { it.id })
        // Deleting the selected profile leaves selectedProfile emitting null and not the deleted
        // profile.
        assertNull(repository.selectedProfile.first())
    }
}
