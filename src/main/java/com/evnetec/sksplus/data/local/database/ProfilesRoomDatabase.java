/*
 * Defines the Room database for stored SSH profiles and a chain of manual schema migrations from
 * version 5 to 12. Each MigrationNN is a single shared instance whose constructor fixes its from
 * and to versions, and Room applies the steps in sequence, so each step's SQL assumes the schema
 * left by the step before it. Steps 5 to 10 alter a table named profile, step 10 to 11 rebuilds it
 * as profile_ssh, and step 11 to 12 alters profile_ssh, so their order cannot change.
 * ProfilesRoomDatabase_Impl supplies the DAO and the open logic.
 */
package com.evnetec.sksplus.data.local.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.ProfileSshDao;

import java.util.Date;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProfilesRoomDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);

    /**
     * Shared instance slot, volatile so a reference written by one thread is seen by others;
     * nothing in this class assigns it.
     */
    public static volatile ProfilesRoomDatabase instance;
    /**
     * Implemented in ProfilesRoomDatabase_Impl, which creates the DAO once and caches it.
     */
    public abstract ProfileSshDao profileSshDao();

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final Migration56 MIGRATION_5_6 = new Migration56();

    public static final class Migration56 extends Migration {
        public Migration56() {
            super(5, 6);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Nullable column with no default, so every existing row gets NULL here.
            database.execSQL("ALTER TABLE profile ADD COLUMN onlyPlaystore INTEGER");
        }
    }

    public static final Migration67 MIGRATION_6_7 = new Migration67();

    public static final class Migration67 extends Migration {
        public Migration67() {
            super(6, 7);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE profile ADD COLUMN onlyMobileData INTEGER");
        }
    }

    public static final Migration78 MIGRATION_7_8 = new Migration78();

    public static final class Migration78 extends Migration {
        public Migration78() {
            super(7, 8);
        }

        /**
         * The step must still exist so Room has a registered path from 7 to 8 during an upgrade
         * through version 7.
         */
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No schema change between these versions.
        }
    }

    public static final Migration89 MIGRATION_8_9 = new Migration89();

    public static final class Migration89 extends Migration {
        public Migration89() {
            super(8, 9);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ADD COLUMN with NOT NULL needs a non-null default, so the current epoch
            // time in milliseconds is written into the SQL when the step runs; a getTime() of 1000
            // gives DEFAULT (1000), and every existing row gets that same value.
            database.execSQL("ALTER TABLE profile ADD COLUMN last_modified INTEGER NOT NULL DEFAULT (" + new Date().getTime() + ")");
        }
    }

    public static final Migration910 MIGRATION_9_10 = new Migration910();

    public static final class Migration910 extends Migration {
        public Migration910() {
            super(9, 10);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows get 0; NOT NULL is accepted only because a default is given.
            database.execSQL("ALTER TABLE profile ADD COLUMN enableDataCompression INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static final Migration1011 MIGRATION_10_11 = new Migration1011();

    public static final class Migration1011 extends Migration {
        public Migration1011() {
            super(10, 11);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The copy makes the core columns NOT NULL and id AUTOINCREMENT, as in the fresh
            // schema, while the six trailing columns stay nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS `profile_backup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `proxy_type` TEXT NOT NULL, `dns_is_forward` INTEGER NOT NULL, `dns_is_custom` INTEGER NOT NULL, `dns_custom` TEXT NOT NULL, `udpgw_is_forward` INTEGER NOT NULL, `udpgw_resolver` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, `sshServer` TEXT NOT NULL, `sshPort` INTEGER NOT NULL, `sshUser` TEXT NOT NULL, `sshPasswd` TEXT NOT NULL, `sshPublicKey` TEXT NOT NULL, `socks5LocalPort` INTEGER NOT NULL, `enableDataCompression` INTEGER NOT NULL, `proxyIp` TEXT NOT NULL, `proxyPort` INTEGER NOT NULL, `isProxyAuth` INTEGER NOT NULL, `proxyUser` TEXT NOT NULL, `proxyPasswd` TEXT NOT NULL, `isCustomPayload` INTEGER NOT NULL, `customPayload` TEXT NOT NULL, `isIgnoreProxyResponse` INTEGER NOT NULL, `hostSni` TEXT NOT NULL, `versionSSl` TEXT NOT NULL, `isSSLCustomPayload` INTEGER NOT NULL, `customPayloadSSL` TEXT NOT NULL, `validity` INTEGER, `blockRoot` INTEGER, `blockAuthEdition` INTEGER, `onlyPlaystore` INTEGER, `onlyMobileData` INTEGER, `message` TEXT)");
            // With no column list, values are placed by position, so this SELECT order must match
            // the CREATE order above exactly. A NULL in any column that the copy declares NOT NULL
            // makes this statement fail and stops the upgrade.
            database.execSQL("INSERT INTO `profile_backup` SELECT `id`, `name`, `proxy_type`, `dns_is_forward`, `dns_is_custom`, `dns_custom`, `udpgw_is_forward`, `udpgw_resolver`, `last_modified`, `sshServer`, `sshPort`, `sshUser`, `sshPasswd`, `sshPublicKey`, `socks5LocalPort`, `enableDataCompression`, `proxyIp`, `proxyPort`, `isProxyAuth`, `proxyUser`, `proxyPasswd`, `isCustomPayload`, `customPayload`, `isIgnoreProxyResponse`, `hostSni`, `versionSSl`, `isSSLCustomPayload`, `customPayloadSSL`, `validity`, `blockRoot`, `blockAuthEdition`, `onlyPlaystore`, `onlyMobileData`, `message` FROM profile");
            database.execSQL("DROP TABLE `profile`");
            // From here on the table is named profile_ssh, the name that step 11 to 12 and the
            // schema check expect.
            database.execSQL("ALTER TABLE `profile_backup` RENAME to `profile_ssh`");
        }
    }

    public static final Migration1112 MIGRATION_11_12 = new Migration1112();

    public static final class Migration1112 extends Migration {
        public Migration1112() {
            super(11, 12);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Targets profile_ssh, so it works only after step 10 to 11 has renamed the table;
            // existing rows get 0.
            database.execSQL("ALTER TABLE profile_ssh ADD COLUMN disableTcpDelay INTEGER NOT NULL DEFAULT 0");
        }
    }
}
