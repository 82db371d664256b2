/*
 * Implements ProfilesRoomDatabase for Room. It builds the version-12 profile_ssh schema on a fresh
 * install, checks the on-disk table against the expected columns after creation or migration, and
 * hands out a single cached DAO. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * Room invokes as the file is created, upgraded, validated and opened. onOpen stores the database
 * handle and starts invalidation tracking for profile_ssh. clearAllTables empties that table and
 * then compacts the file.
 */
package com.evnetec.sksplus.data.local.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ProfileSshDao;
import dao.ProfileSshDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class ProfilesRoomDatabase_Impl extends ProfilesRoomDatabase {
    /**
     * Null until first requested; volatile so the unlocked read in profileSshDao() sees a fully
     * built DAO.
     */
    public volatile ProfileSshDao profileSshDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are tracked, so both maps are empty, and profile_ssh is the
        // one table watched for changes.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "profile_ssh");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {

        // 12 is the schema version this build expects; an older file is upgraded through
        // migrations, and its table is then checked by onValidateSchema.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Fresh installs get the final schema directly, including disableTcpDelay, so no
                // Migration step runs for them. This DDL must stay in step with the columns
                // checked in onValidateSchema.
                database.execSQL("CREATE TABLE IF NOT EXISTS `profile_ssh` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sshServer` TEXT NOT NULL, `sshPort` INTEGER NOT NULL, `sshUser` TEXT NOT NULL, `sshPasswd` TEXT NOT NULL, `sshPublicKey` TEXT NOT NULL, `socks5LocalPort` INTEGER NOT NULL, `enableDataCompression` INTEGER NOT NULL, `disableTcpDelay` INTEGER NOT NULL, `proxy_type` TEXT NOT NULL, `dns_is_forward` INTEGER NOT NULL, `dns_is_custom` INTEGER NOT NULL, `dns_custom` TEXT NOT NULL, `udpgw_is_forward` INTEGER NOT NULL, `udpgw_resolver` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, `proxyIp` TEXT NOT NULL, `proxyPort` INTEGER NOT NULL, `isProxyAuth` INTEGER NOT NULL, `proxyUser` TEXT NOT NULL, `proxyPasswd` TEXT NOT NULL, `isCustomPayload` INTEGER NOT NULL, `customPayload` TEXT NOT NULL, `isIgnoreProxyResponse` INTEGER NOT NULL, `hostSni` TEXT NOT NULL, `versionSSl` TEXT NOT NULL, `isSSLCustomPayload` INTEGER NOT NULL, `customPayloadSSL` TEXT NOT NULL, `validity` INTEGER, `blockRoot` INTEGER, `blockAuthEdition` INTEGER, `onlyPlaystore` INTEGER, `onlyMobileData` INTEGER, `message` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to RoomOpenHelper below. A
                // mismatch between them is what marks the stored schema as different from this
                // build's schema.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c443e8eb0d7470d715ce431514d0c17')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Room calls this when it discards data instead of migrating. The loop that
                // follows only null-checks each registered callback, so a null entry throws
                // NullPointerException.
                database.execSQL("DROP TABLE IF EXISTS `profile_ssh`");
                List<RoomDatabase.Callback> list = ProfilesRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(ProfilesRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                List<RoomDatabase.Callback> list = ProfilesRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Same null-check pass as in dropAllTables; no callback method is invoked
                        // here.
                        Objects.requireNonNull(ProfilesRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The handle is stored before tracker setup and before the callbacks run, so code
                // reached from either already sees the open database.
                ProfilesRoomDatabase_Impl.this.mDatabase = database;
                ProfilesRoomDatabase_Impl.this.internalInitInvalidationTracker(database);
                List<RoomDatabase.Callback> list = ProfilesRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks receive onOpen in the order they were registered.
                        ProfilesRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // This runs before any Migration step. A migration that throws partway stops
                // the upgrade before validation.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Columns are keyed by name, so their order on disk does not affect the
                // comparison, including the different order left by migration 10 to 11. Each
                // Column gives the type, the NOT NULL flag and the primary-key position, which is
                // 1 only for id.
                HashMap hashMap = new HashMap(35);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("sshServer", new TableInfo.Column("sshServer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("sshPort", new TableInfo.Column("sshPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("sshUser", new TableInfo.Column("sshUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("sshPasswd", new TableInfo.Column("sshPasswd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("sshPublicKey", new TableInfo.Column("sshPublicKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("socks5LocalPort", new TableInfo.Column("socks5LocalPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("enableDataCompression", new TableInfo.Column("enableDataCompression", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("disableTcpDelay", new TableInfo.Column("disableTcpDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("proxy_type", new TableInfo.Column("proxy_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("dns_is_forward", new TableInfo.Column("dns_is_forward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("dns_is_custom", new TableInfo.Column("dns_is_custom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("dns_custom", new TableInfo.Column("dns_custom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("udpgw_is_forward", new TableInfo.Column("udpgw_is_forward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("udpgw_resolver", new TableInfo.Column("udpgw_resolver", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("proxyIp", new TableInfo.Column("proxyIp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("proxyPort", new TableInfo.Column("proxyPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("isProxyAuth", new TableInfo.Column("isProxyAuth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("proxyUser", new TableInfo.Column("proxyUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("proxyPasswd", new TableInfo.Column("proxyPasswd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("isCustomPayload", new TableInfo.Column("isCustomPayload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("customPayload", new TableInfo.Column("customPayload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("isIgnoreProxyResponse", new TableInfo.Column("isIgnoreProxyResponse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("hostSni", new TableInfo.Column("hostSni", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("versionSSl", new TableInfo.Column("versionSSl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("isSSLCustomPayload", new TableInfo.Column("isSSLCustomPayload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("customPayloadSSL", new TableInfo.Column("customPayloadSSL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The columns from here to message are nullable, matching the migrations that
                // added them without NOT NULL.
                hashMap.put("validity", new TableInfo.Column("validity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("blockRoot", new TableInfo.Column("blockRoot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("blockAuthEdition", new TableInfo.Column("blockAuthEdition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("onlyPlaystore", new TableInfo.Column("onlyPlaystore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("onlyMobileData", new TableInfo.Column("onlyMobileData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Neither foreign keys nor indices are expected for this table.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("profile_ssh", hashMap, hashSet, hashSet2);
                TableInfo found = TableInfo.read(database, "profile_ssh");
                // On a mismatch, the result is invalid and carries both layouts, and
                // RoomOpenHelper then fails the open instead of using a table that differs from
                // ProfileSshEntity.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile_ssh(com.evnetec.sksplus.data.local.entities.ProfileSshEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {}
        }, "8c443e8eb0d7470d715ce431514d0c17", "5682745df6a7654b4e055cfc0b4887cc");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context ends with IllegalArgumentException before any helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The database is opened under configuration.name. The false flag is passed unchanged into the
        // configuration.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto migrations exist, so upgrades depend on Migration objects registered when the
        // database is built, such as those in ProfilesRoomDatabase.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, hence the empty list.
        hashMap.put(ProfileSshDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public ProfileSshDao profileSshDao() {
        ProfileSshDao dao;
        // Once the DAO exists, it is returned without taking the lock.
        if (this.profileSshDao != null) {
            return this.profileSshDao;
        }
        synchronized (this) {
            // Re-checked under the lock so that two threads racing past the first check still
            // create only one ProfileSshDao_Impl.
            if (this.profileSshDao == null) {
                this.profileSshDao = new ProfileSshDao_Impl(this);
            }
            dao = this.profileSshDao;
        }
        return dao;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries are allowed, since the delete and
        // VACUUM below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // A DELETE leaves SQLite's AUTOINCREMENT counter in place, so new ids continue above
            // the highest id ever used.
            database.execSQL("DELETE FROM `profile_ssh`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the delete succeeded; if setTransactionSuccessful was not
            // reached, the delete is rolled back.
            super.endTransaction();
            // Forces a full WAL checkpoint so the log's pages reach the main file before VACUUM;
            // the cursor is closed at once because only the side effect matters.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, which can happen here if the caller
            // already holds one open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }
}
