/*
 * Stores, reads and deletes SSH server profiles in the profile_ssh table through Room. Each
 * ServerProfile, with its optional HTTP proxy, SSL proxy and protection settings, is flattened
 * into one 35-column row. The constructor builds three statement adapters once. insert, update and
 * deleteAll run those adapters inside a database transaction on Room's coroutine executor. getAll
 * and getById return Flows that re-run their SELECT and rebuild ServerProfile objects whenever the
 * table changes. Writers and readers must agree on column names, bind positions and encodings:
 * booleans as 1 or 0, lastModified as epoch milliseconds, the proxy type as a fixed name string
 * and the DNS list as JSON.
 */
package dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.domain.model.ProxyType;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.Flow;
import kotlinx.serialization.internal.ReferenceArraySerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import app.profile.ProfileProxyHttpEntity;
import app.profile.ProfileProxySslEntity;
import app.profile.ServerProfile;

/**
 * Implements ProfileSshDao against one RoomDatabase. A change to the table layout has to be made
 * in the insert query, the update query, both bind methods and both readers together, because each
 * of them lists the columns on its own.
 */
public final class ProfileSshDao_Impl implements ProfileSshDao {
    /**
     * The database every statement and query runs on; it also drives re-emission of the getAll and
     * getById Flows.
     */
    public final RoomDatabase database;
    /**
     * Writes a new row with INSERT OR ABORT; used only by insert, which takes the row id from it.
     */
    public final EntityInsertionAdapter<ServerProfile> insertionAdapter;
    /**
     * Deletes one row per entity by matching id; only profileId is bound, so the other fields of
     * the passed profile do not affect which row goes.
     */
    public final EntityDeletionOrUpdateAdapter<ServerProfile> deletionAdapter;
    /**
     * Rewrites every column of the row whose id equals profileId; it binds 36 values, the 35
     * columns plus the id again for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<ServerProfile> updateAdapter;

    /**
     * Builds the adapters once per DAO instance. Each bind call fills all of its placeholders,
     * including explicit NULLs for absent embedded groups, so every execution gets a full set of
     * values.
     */
    public ProfileSshDao_Impl(RoomDatabase database) {
        this.database = database;
        // Binds a profile into the 35 insert placeholders in column order; nullable strings go in
        // as NULL rather than being skipped, so each index from 1 to 35 is set exactly once per
        // call.
        insertionAdapter = new EntityInsertionAdapter<ServerProfile>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ServerProfile entity) {
                // A profileId other than 0 is written as the row id as given, and aborts the
                // insert if a row with that id already exists.
                statement.bindLong(1, entity.profileId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.sshServer == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.sshServer);
                }
                statement.bindLong(4, entity.sshPort);
                if (entity.sshUser == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.sshUser);
                }
                if (entity.sshPasswd == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.sshPasswd);
                }
                if (entity.sshPublicKey == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.sshPublicKey);
                }
                statement.bindLong(8, entity.localPort);
                // Booleans are stored as 1 or 0; the readers turn any non-zero integer back into
                // true.
                statement.bindLong(9, entity.useCompression ? 1L : 0L);
                statement.bindLong(10, entity.disableTcpDelay ? 1L : 0L);
                if (entity.proxyType == null) {
                    statement.bindNull(11);
                } else {
                    // The enum is written through proxyTypeToString, so a constant that helper
                    // does not map makes this bind throw and the insert fails before any row is
                    // written.
                    statement.bindString(11, ProfileSshDao_Impl.proxyTypeToString(ProfileSshDao_Impl.this, entity.proxyType));
                }
                statement.bindLong(12, entity.isDnsForward ? 1L : 0L);
                statement.bindLong(13, entity.isDnsCustom ? 1L : 0L);
                // the DNS server list is stored as a JSON array of strings
                String[] dnsServers = entity.dnsServers;
                // Throws when dnsServers is null, so every profile written must carry an array,
                // even an empty one, which encodes as [].
                Intrinsics.checkNotNullParameter(dnsServers, "someObjects");
                // For example an array holding "a" and "b" is bound as the text ["a","b"]; the
                // readers decode that text with the same serializer.
                statement.bindString(14, Json.Default.encodeToString(new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), dnsServers));
                statement.bindLong(15, entity.useUdpgw ? 1L : 0L);
                if (entity.udpgwResolver == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.udpgwResolver);
                }
                // lastModified becomes milliseconds since the epoch via getTime, for example 1500
                // for a date 1.5 seconds after it. A null date binds NULL, which getAll's
                // descending order places after all dated rows.
                Date lastModified = entity.lastModified;
                Long l;
                if (lastModified == null) {
                    l = null;
                } else {
                    l = lastModified.getTime();
                }
                if (l == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, l.longValue());
                }
                // The HTTP proxy settings occupy columns 18 to 25. When the object is present, its
                // port and three flags are always bound as numbers, so even an object whose
                // strings are all null reads back as a non-null entity.
                ProfileProxyHttpEntity profileProxyHttpEntity = entity.proxyHttp;
                if (profileProxyHttpEntity != null) {
                    if (profileProxyHttpEntity.proxyIp == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, profileProxyHttpEntity.proxyIp);
                    }
                    statement.bindLong(19, profileProxyHttpEntity.proxyPort);
                    statement.bindLong(20, profileProxyHttpEntity.isProxyAuth ? 1L : 0L);
                    if (profileProxyHttpEntity.proxyUser == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, profileProxyHttpEntity.proxyUser);
                    }
                    if (profileProxyHttpEntity.proxyPasswd == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, profileProxyHttpEntity.proxyPasswd);
                    }
                    statement.bindLong(23, profileProxyHttpEntity.isCustomPayload ? 1L : 0L);
                    if (profileProxyHttpEntity.customPayload == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, profileProxyHttpEntity.customPayload);
                    }
                    statement.bindLong(25, profileProxyHttpEntity.isIgnoreProxyResponse ? 1L : 0L);
                } else {
                    // With no HTTP proxy object, all eight columns are NULL, which is exactly the
                    // condition the readers test to rebuild proxyHttp as null.
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                }
                // The SSL proxy group uses columns 26 to 29 with the same rule: a present object
                // always binds its flag at 28, and an absent one makes all four columns NULL.
                ProfileProxySslEntity profileProxySslEntity = entity.proxySsl;
                if (profileProxySslEntity != null) {
                    if (profileProxySslEntity.hostSni == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, profileProxySslEntity.hostSni);
                    }
                    if (profileProxySslEntity.versionSsl == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, profileProxySslEntity.versionSsl);
                    }
                    statement.bindLong(28, profileProxySslEntity.isSslCustomPayload ? 1L : 0L);
                    if (profileProxySslEntity.customPayloadSsl == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, profileProxySslEntity.customPayloadSsl);
                    }
                } else {
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                }
                // The protection group fills columns 30 to 35; validity is bound as a number and
                // the four flags as 1 or 0.
                ConfigProtect configProtect = entity.protect;
                if (configProtect != null) {
                    statement.bindLong(30, configProtect.validity);
                    statement.bindLong(31, configProtect.blockRoot ? 1L : 0L);
                    statement.bindLong(32, configProtect.blockAuthEdition ? 1L : 0L);
                    statement.bindLong(33, configProtect.onlyPlaystore ? 1L : 0L);
                    statement.bindLong(34, configProtect.onlyMobileData ? 1L : 0L);
                    if (configProtect.message == null) {
                        statement.bindNull(35);
                        // Both branches return here because the protection group is bound last;
                        // falling through would overwrite columns 30 to 35 with the NULLs meant
                        // for an absent group.
                        return;
                    } else {
                        statement.bindString(35, configProtect.message);
                        return;
                    }
                }
                // Reached only when protect is null, leaving all six protection columns NULL so
                // the readers produce a null ConfigProtect.
                statement.bindNull(30);
                statement.bindNull(31);
                statement.bindNull(32);
                statement.bindNull(33);
                statement.bindNull(34);
                statement.bindNull(35);
            }

            @Override
            public String createQuery() {
                // The bind indices in bind() follow this column list one for one, 1 to 35, so a
                // column added or moved here must be moved there as well. nullif(?, 0) turns a
                // profileId of 0 into NULL, which lets SQLite assign a fresh row id instead of
                // inserting id 0.
                return "INSERT OR ABORT INTO `profile_ssh` (`id`,`name`,`sshServer`,`sshPort`,`sshUser`,`sshPasswd`,`sshPublicKey`,`socks5LocalPort`,`enableDataCompression`,`disableTcpDelay`,`proxy_type`,`dns_is_forward`,`dns_is_custom`,`dns_custom`,`udpgw_is_forward`,`udpgw_resolver`,`last_modified`,`proxyIp`,`proxyPort`,`isProxyAuth`,`proxyUser`,`proxyPasswd`,`isCustomPayload`,`customPayload`,`isIgnoreProxyResponse`,`hostSni`,`versionSSl`,`isSSLCustomPayload`,`customPayloadSSL`,`validity`,`blockRoot`,`blockAuthEdition`,`onlyPlaystore`,`onlyMobileData`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion statement used by deleteAll once per profile; its handle result is the number
        // of rows removed, 0 when the id is not in the table.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<ServerProfile>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ServerProfile entity) {
                statement.bindLong(1, entity.profileId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `profile_ssh` WHERE `id` = ?";
            }
        };
        // Binds indices 1 to 35 the same way as the insert adapter, in the same order as the SET
        // list, then the id at 36 for the WHERE clause.
        updateAdapter = new EntityDeletionOrUpdateAdapter<ServerProfile>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ServerProfile entity) {
                // Index 1 sets id to the value it already holds, because index 36 matches the row
                // by the same profileId, so the id never changes through this path. There is no
                // nullif here, so a profileId of 0 gets no new id; it only matches a row whose id
                // is 0 and otherwise updates nothing.
                statement.bindLong(1, entity.profileId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.sshServer == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.sshServer);
                }
                statement.bindLong(4, entity.sshPort);
                if (entity.sshUser == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.sshUser);
                }
                if (entity.sshPasswd == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.sshPasswd);
                }
                if (entity.sshPublicKey == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.sshPublicKey);
                }
                statement.bindLong(8, entity.localPort);
                statement.bindLong(9, entity.useCompression ? 1L : 0L);
                statement.bindLong(10, entity.disableTcpDelay ? 1L : 0L);
                if (entity.proxyType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, ProfileSshDao_Impl.proxyTypeToString(ProfileSshDao_Impl.this, entity.proxyType));
                }
                statement.bindLong(12, entity.isDnsForward ? 1L : 0L);
                statement.bindLong(13, entity.isDnsCustom ? 1L : 0L);
                // the DNS server list is stored as a JSON array of strings
                String[] dnsServers = entity.dnsServers;
                // As on insert, a null dnsServers array stops the update with an exception, and
                // the transaction opened in update is rolled back.
                Intrinsics.checkNotNullParameter(dnsServers, "someObjects");
                statement.bindString(14, Json.Default.encodeToString(new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), dnsServers));
                statement.bindLong(15, entity.useUdpgw ? 1L : 0L);
                if (entity.udpgwResolver == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.udpgwResolver);
                }
                Date lastModified = entity.lastModified;
                Long l;
                if (lastModified == null) {
                    l = null;
                } else {
                    l = lastModified.getTime();
                }
                if (l == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, l.longValue());
                }
                ProfileProxyHttpEntity profileProxyHttpEntity = entity.proxyHttp;
                if (profileProxyHttpEntity != null) {
                    if (profileProxyHttpEntity.proxyIp == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, profileProxyHttpEntity.proxyIp);
                    }
                    statement.bindLong(19, profileProxyHttpEntity.proxyPort);
                    statement.bindLong(20, profileProxyHttpEntity.isProxyAuth ? 1L : 0L);
                    if (profileProxyHttpEntity.proxyUser == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, profileProxyHttpEntity.proxyUser);
                    }
                    if (profileProxyHttpEntity.proxyPasswd == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, profileProxyHttpEntity.proxyPasswd);
                    }
                    statement.bindLong(23, profileProxyHttpEntity.isCustomPayload ? 1L : 0L);
                    if (profileProxyHttpEntity.customPayload == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, profileProxyHttpEntity.customPayload);
                    }
                    statement.bindLong(25, profileProxyHttpEntity.isIgnoreProxyResponse ? 1L : 0L);
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                }
                ProfileProxySslEntity profileProxySslEntity = entity.proxySsl;
                if (profileProxySslEntity != null) {
                    if (profileProxySslEntity.hostSni == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, profileProxySslEntity.hostSni);
                    }
                    if (profileProxySslEntity.versionSsl == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, profileProxySslEntity.versionSsl);
                    }
                    statement.bindLong(28, profileProxySslEntity.isSslCustomPayload ? 1L : 0L);
                    if (profileProxySslEntity.customPayloadSsl == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, profileProxySslEntity.customPayloadSsl);
                    }
                } else {
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                }
                ConfigProtect configProtect = entity.protect;
                if (configProtect != null) {
                    statement.bindLong(30, configProtect.validity);
                    statement.bindLong(31, configProtect.blockRoot ? 1L : 0L);
                    statement.bindLong(32, configProtect.blockAuthEdition ? 1L : 0L);
                    statement.bindLong(33, configProtect.onlyPlaystore ? 1L : 0L);
                    statement.bindLong(34, configProtect.onlyMobileData ? 1L : 0L);
                    if (configProtect.message == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindString(35, configProtect.message);
                    }
                } else {
                    // Unlike the insert binding, this branch uses no early return, because index
                    // 36 still has to be bound after the protection group.
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                }
                // The WHERE value; binding it last keeps it after all 35 SET placeholders,
                // matching the order of ? marks in the query.
                statement.bindLong(36, entity.profileId);
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation raise an exception for this
                // statement, which propagates out of update and rolls back its transaction.
                return "UPDATE OR ABORT `profile_ssh` SET `id` = ?,`name` = ?,`sshServer` = ?,`sshPort` = ?,`sshUser` = ?,`sshPasswd` = ?,`sshPublicKey` = ?,`socks5LocalPort` = ?,`enableDataCompression` = ?,`disableTcpDelay` = ?,`proxy_type` = ?,`dns_is_forward` = ?,`dns_is_custom` = ?,`dns_custom` = ?,`udpgw_is_forward` = ?,`udpgw_resolver` = ?,`last_modified` = ?,`proxyIp` = ?,`proxyPort` = ?,`isProxyAuth` = ?,`proxyUser` = ?,`proxyPasswd` = ?,`isCustomPayload` = ?,`customPayload` = ?,`isIgnoreProxyResponse` = ?,`hostSni` = ?,`versionSSl` = ?,`isSSLCustomPayload` = ?,`customPayloadSSL` = ?,`validity` = ?,`blockRoot` = ?,`blockAuthEdition` = ?,`onlyPlaystore` = ?,`onlyMobileData` = ?,`message` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Maps the enum to the text stored in proxy_type by ordinal, not by name: positions 0, 1 and 2
     * give PROXY_NONE, PROXY_HTTP and PROXY_SSL. The result stays correct only while ProxyType
     * declares its constants in that order, and any further constant makes writes throw. A null
     * type gives null, and a null dao makes requireNonNull throw NullPointerException.
     */
    public static String proxyTypeToString(ProfileSshDao_Impl dao, ProxyType proxyType) {
        Objects.requireNonNull(dao);
        if (proxyType == null) {
            return null;
        }
        int ordinal = proxyType.ordinal();
        if (ordinal == 0) {
            return "PROXY_NONE";
        }
        if (ordinal == 1) {
            return "PROXY_HTTP";
        }
        if (ordinal == 2) {
            return "PROXY_SSL";
        }
        // Thrown for any ordinal above 2; inside the write transactions this aborts the insert or
        // update.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + proxyType);
    }

    /**
     * Reverse of proxyTypeToString, used by both readers. Matching is exact and case-sensitive, so
     * "PROXY_HTTP" gives PROXY_HTTP, while "proxy_http" or any other text throws
     * IllegalArgumentException and fails the whole query. Null text, which is what the cursor
     * gives for a NULL column, gives a null type.
     */
    public static ProxyType stringToProxyType(ProfileSshDao_Impl dao, String value) {
        Objects.requireNonNull(dao);
        if (value == null) {
            return null;
        }
        switch (value) {
            case "PROXY_SSL":
                return ProxyType.PROXY_SSL;
            case "PROXY_HTTP":
                return ProxyType.PROXY_HTTP;
            case "PROXY_NONE":
                return ProxyType.PROXY_NONE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Deletes the given profiles one at a time in a single transaction and completes with the
     * total number of rows removed. For example, three profiles of which one was already deleted
     * give 2. An empty array still opens and commits a transaction and gives 0. If any delete
     * throws, none of the deletions are kept.
     */
    @Override
    public Object deleteAll(final ServerProfile[] profiles, Continuation continuation) {
        // Passing true runs the callable on Room's transaction executor and suspends the caller
        // until it finishes; as with any suspend function called from Java, the returned Object is
        // either the result or the suspension marker.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                RoomDatabase db = ProfileSshDao_Impl.this.database;
                // Throws if this thread is inside a suspending Room transaction, where the
                // blocking transaction calls below must not run.
                db.assertNotSuspendingTransaction();
                // Begin, mark successful, end: endTransaction in the finally block commits only if
                // setTransactionSuccessful was reached, so an exception from any handle call rolls
                // back every delete in the batch.
                db.beginTransaction();
                try {
                    EntityDeletionOrUpdateAdapter<ServerProfile> adapter = ProfileSshDao_Impl.this.deletionAdapter;
                    int deleted;
                    deleted = 0;
                    // handle binds the profile's id and runs the DELETE, returning the affected
                    // row count, which is summed across the array.
                    for (int index = 0; index < profiles.length; index++) {
                        deleted += adapter.handle(profiles[index]);
                    }
                    // Marks the batch for commit; the count is returned only after this point.
                    ProfileSshDao_Impl.this.database.setTransactionSuccessful();
                    return deleted + 0;
                } finally {
                    // Runs even when a delete throws, so the transaction never stays open on this
                    // connection.
                    ProfileSshDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Emits the full profile list, newest lastModified first, and emits again after any write to
     * profile_ssh.
     */
    @Override
    public Flow<List<ServerProfile>> getAll() {
        // The query is acquired once, with no arguments, and reused by every re-run of the
        // callable; it is released only in finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM profile_ssh ORDER BY last_modified DESC", 0);
        // false means the query is not wrapped in a transaction; the table name array is what
        // Room's invalidation tracker watches to trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"profile_ssh"}, new Callable<List<ServerProfile>>() {
            @Override
            public List<ServerProfile> call() {
                // The cursor is closed in the finally block, even when a column lookup or a decode
                // throws.
                Cursor cursor = DBUtil.query(ProfileSshDao_Impl.this.database, query, false, null);
                ArrayList<ServerProfile> profiles;
                try {
                    // Columns are looked up by name because SELECT * returns them in table order,
                    // which need not match the insert list; a missing column throws
                    // IllegalArgumentException before any row is read.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sshServerColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshServer");
                    int sshPortColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshPort");
                    int sshUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshUser");
                    int sshPasswdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshPasswd");
                    int sshPublicKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshPublicKey");
                    int localPortColumn = CursorUtil.getColumnIndexOrThrow(cursor, "socks5LocalPort");
                    int compressionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableDataCompression");
                    int tcpDelayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "disableTcpDelay");
                    int proxyTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxy_type");
                    int dnsIsForwardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dns_is_forward");
                    int dnsIsCustomColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dns_is_custom");
                    int dnsCustomColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dns_custom");
                    int udpgwIsForwardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "udpgw_is_forward");
                    int udpgwResolverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "udpgw_resolver");
                    int lastModifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified");
                    int proxyIpColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyIp");
                    int proxyPortColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyPort");
                    int proxyAuthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isProxyAuth");
                    int proxyUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyUser");
                    int proxyPasswdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyPasswd");
                    int isCustomPayloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomPayload");
                    int customPayloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customPayload");
                    int ignoreProxyResponseColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isIgnoreProxyResponse");
                    int hostSniColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hostSni");
                    int versionSslColumn = CursorUtil.getColumnIndexOrThrow(cursor, "versionSSl");
                    int isSslCustomPayloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isSSLCustomPayload");
                    int customPayloadSslColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customPayloadSSL");
                    int validityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "validity");
                    int blockRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blockRoot");
                    int blockAuthEditionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blockAuthEdition");
                    int onlyPlaystoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "onlyPlaystore");
                    int onlyMobileDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "onlyMobileData");
                    int messageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    // Capacity is the row count, so the list does not grow while rows are added;
                    // an empty table gives an empty list, not null.
                    profiles = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // stops after the last.
                    while (cursor.moveToNext()) {
                        // id and the other integer columns are read without a NULL check; a NULL
                        // there reads as 0.
                        long id = cursor.getLong(idColumn);
                        String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                        String sshServer = cursor.isNull(sshServerColumn) ? null : cursor.getString(sshServerColumn);
                        int sshPort = cursor.getInt(sshPortColumn);
                        String sshUser = cursor.isNull(sshUserColumn) ? null : cursor.getString(sshUserColumn);
                        String sshPasswd = cursor.isNull(sshPasswdColumn) ? null : cursor.getString(sshPasswdColumn);
                        String sshPublicKey = cursor.isNull(sshPublicKeyColumn) ? null : cursor.getString(sshPublicKeyColumn);
                        int localPort = cursor.getInt(localPortColumn);
                        boolean enableDataCompression = cursor.getInt(compressionColumn) != 0;
                        boolean disableTcpDelay = cursor.getInt(tcpDelayColumn) != 0;
                        // No isNull check is needed here because stringToProxyType itself turns
                        // null text into a null type.
                        ProxyType proxyType = ProfileSshDao_Impl.stringToProxyType(ProfileSshDao_Impl.this, cursor.getString(proxyTypeColumn));
                        boolean dnsIsForward = cursor.getInt(dnsIsForwardColumn) != 0;
                        boolean dnsIsCustom = cursor.getInt(dnsIsCustomColumn) != 0;
                        String dnsCustom = cursor.isNull(dnsCustomColumn) ? null : cursor.getString(dnsCustomColumn);
                        // the DNS server list is stored as a JSON array of strings
                        Intrinsics.checkNotNullParameter(dnsCustom, "data");
                        // A NULL dns_custom fails the check above and throws, so one such row
                        // makes the whole query fail rather than yielding a profile without a DNS
                        // list. Text that is not a JSON string array also throws, from
                        // decodeFromString.
                        String[] dnsServers = (String[]) Json.Default.decodeFromString(new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), dnsCustom);
                        boolean udpgwIsForward = cursor.getInt(udpgwIsForwardColumn) != 0;
                        String udpgwResolver = cursor.isNull(udpgwResolverColumn) ? null : cursor.getString(udpgwResolverColumn);
                        // Milliseconds are read as a boxed Long so that NULL stays distinct from 0
                        // and gives a null Date rather than the epoch.
                        Long lastModifiedMillis = cursor.isNull(lastModifiedColumn) ? null : cursor.getLong(lastModifiedColumn);
                        Date lastModified = lastModifiedMillis == null ? null : new Date(lastModifiedMillis.longValue());
                        // proxyHttp is null only when all eight of its columns are NULL, the
                        // pattern the insert and update bindings write for an absent object. If
                        // any column has a value, the others are read as they are. For example,
                        // proxyIp set with proxyPort NULL builds an entity with port 0 and all
                        // flags false.
                        ProfileProxyHttpEntity profileProxyHttpEntity = (cursor.isNull(proxyIpColumn) && cursor.isNull(proxyPortColumn) && cursor.isNull(proxyAuthColumn) && cursor.isNull(proxyUserColumn) && cursor.isNull(proxyPasswdColumn) && cursor.isNull(isCustomPayloadColumn) && cursor.isNull(customPayloadColumn) && cursor.isNull(ignoreProxyResponseColumn)) ? null : new ProfileProxyHttpEntity(cursor.isNull(proxyIpColumn) ? null : cursor.getString(proxyIpColumn), cursor.getInt(proxyPortColumn), cursor.getInt(proxyAuthColumn) != 0, cursor.isNull(proxyUserColumn) ? null : cursor.getString(proxyUserColumn), cursor.isNull(proxyPasswdColumn) ? null : cursor.getString(proxyPasswdColumn), cursor.getInt(isCustomPayloadColumn) != 0, cursor.isNull(customPayloadColumn) ? null : cursor.getString(customPayloadColumn), cursor.getInt(ignoreProxyResponseColumn) != 0);
                        // Same rule for the SSL group over its four columns: all NULL gives null;
                        // otherwise hostSni and versionSsl keep their NULLs as null strings, and a
                        // NULL flag reads as false.
                        ProfileProxySslEntity profileProxySslEntity = (cursor.isNull(hostSniColumn) && cursor.isNull(versionSslColumn) && cursor.isNull(isSslCustomPayloadColumn) && cursor.isNull(customPayloadSslColumn)) ? null : new ProfileProxySslEntity(cursor.isNull(hostSniColumn) ? null : cursor.getString(hostSniColumn), cursor.isNull(versionSslColumn) ? null : cursor.getString(versionSslColumn), cursor.getInt(isSslCustomPayloadColumn) != 0, cursor.isNull(customPayloadSslColumn) ? null : cursor.getString(customPayloadSslColumn));
                        // protect follows the same all-NULL test across its six columns; a present
                        // group with a NULL validity gets 0 there, because getLong is used without
                        // a null check.
                        ConfigProtect configProtect = (cursor.isNull(validityColumn) && cursor.isNull(blockRootColumn) && cursor.isNull(blockAuthEditionColumn) && cursor.isNull(onlyPlaystoreColumn) && cursor.isNull(onlyMobileDataColumn) && cursor.isNull(messageColumn)) ? null : new ConfigProtect(cursor.getLong(validityColumn), cursor.getInt(blockRootColumn) != 0, cursor.getInt(blockAuthEditionColumn) != 0, cursor.getInt(onlyPlaystoreColumn) != 0, cursor.getInt(onlyMobileDataColumn) != 0, cursor.isNull(messageColumn) ? null : cursor.getString(messageColumn));
                        // Arguments follow ServerProfile's parameter order, which differs from the
                        // column order: here the proxy groups come before the DNS fields, and
                        // lastModified comes last.
                        profiles.add(new ServerProfile(id, name, sshServer, sshPort, sshUser, sshPasswd, sshPublicKey, localPort, enableDataCompression, disableTcpDelay, proxyType, profileProxyHttpEntity, profileProxySslEntity, dnsIsForward, dnsIsCustom, dnsServers, udpgwIsForward, udpgwResolver, configProtect, lastModified));
                    }
                } finally {
                    cursor.close();
                }
                return profiles;
            }

            // Returns the pooled query to Room when this callable is garbage-collected, that is,
            // once the Flow and its callable are no longer referenced.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the profile with the given id, or null when no row has it, and emits again after any
     * write to profile_ssh, including writes to other rows.
     */
    @Override
    public Flow<ServerProfile> getById(long profileId) {
        // The id is bound once into the pooled query; every re-run of the callable reuses that
        // binding.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from profile_ssh WHERE id = ?", 1);
        query.bindLong(1, profileId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"profile_ssh"}, new Callable<ServerProfile>() {
            @Override
            public ServerProfile call() {
                ConfigProtect configProtect;
                Cursor cursor = DBUtil.query(ProfileSshDao_Impl.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sshServerColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshServer");
                    int sshPortColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshPort");
                    int sshUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshUser");
                    int sshPasswdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshPasswd");
                    int sshPublicKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sshPublicKey");
                    int localPortColumn = CursorUtil.getColumnIndexOrThrow(cursor, "socks5LocalPort");
                    int compressionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "enableDataCompression");
                    int tcpDelayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "disableTcpDelay");
                    int proxyTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxy_type");
                    int dnsIsForwardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dns_is_forward");
                    int dnsIsCustomColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dns_is_custom");
                    int dnsCustomColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dns_custom");
                    int udpgwIsForwardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "udpgw_is_forward");
                    int udpgwResolverColumn = CursorUtil.getColumnIndexOrThrow(cursor, "udpgw_resolver");
                    int lastModifiedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified");
                    int proxyIpColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyIp");
                    int proxyPortColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyPort");
                    int proxyAuthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isProxyAuth");
                    int proxyUserColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyUser");
                    int proxyPasswdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "proxyPasswd");
                    int isCustomPayloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomPayload");
                    int customPayloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customPayload");
                    int ignoreProxyResponseColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isIgnoreProxyResponse");
                    int hostSniColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hostSni");
                    int versionSslColumn = CursorUtil.getColumnIndexOrThrow(cursor, "versionSSl");
                    int isSslCustomPayloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isSSLCustomPayload");
                    int customPayloadSslColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customPayloadSSL");
                    int validityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "validity");
                    int blockRootColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blockRoot");
                    int blockAuthEditionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blockAuthEdition");
                    int onlyPlaystoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "onlyPlaystore");
                    int onlyMobileDataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "onlyMobileData");
                    int messageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                    ServerProfile serverProfile = null;
                    // Only the first row is read; with no match, serverProfile stays null and that
                    // null is emitted.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idColumn);
                        String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                        String sshServer = cursor.isNull(sshServerColumn) ? null : cursor.getString(sshServerColumn);
                        int sshPort = cursor.getInt(sshPortColumn);
                        String sshUser = cursor.isNull(sshUserColumn) ? null : cursor.getString(sshUserColumn);
                        String sshPasswd = cursor.isNull(sshPasswdColumn) ? null : cursor.getString(sshPasswdColumn);
                        String sshPublicKey = cursor.isNull(sshPublicKeyColumn) ? null : cursor.getString(sshPublicKeyColumn);
                        int localPort = cursor.getInt(localPortColumn);
                        boolean enableDataCompression = cursor.getInt(compressionColumn) != 0;
                        boolean disableTcpDelay = cursor.getInt(tcpDelayColumn) != 0;
                        ProxyType proxyType = ProfileSshDao_Impl.stringToProxyType(ProfileSshDao_Impl.this, cursor.getString(proxyTypeColumn));
                        boolean dnsIsForward = cursor.getInt(dnsIsForwardColumn) != 0;
                        boolean dnsIsCustom = cursor.getInt(dnsIsCustomColumn) != 0;
                        String dnsCustom = cursor.isNull(dnsCustomColumn) ? null : cursor.getString(dnsCustomColumn);
                        // the DNS server list is stored as a JSON array of strings
                        Intrinsics.checkNotNullParameter(dnsCustom, "data");
                        String[] dnsServers = (String[]) Json.Default.decodeFromString(new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), dnsCustom);
                        boolean udpgwIsForward = cursor.getInt(udpgwIsForwardColumn) != 0;
                        String udpgwResolver = cursor.isNull(udpgwResolverColumn) ? null : cursor.getString(udpgwResolverColumn);
                        Long lastModifiedMillis = cursor.isNull(lastModifiedColumn) ? null : cursor.getLong(lastModifiedColumn);
                        Date lastModified = lastModifiedMillis == null ? null : new Date(lastModifiedMillis.longValue());
                        ProfileProxyHttpEntity profileProxyHttpEntity = (cursor.isNull(proxyIpColumn) && cursor.isNull(proxyPortColumn) && cursor.isNull(proxyAuthColumn) && cursor.isNull(proxyUserColumn) && cursor.isNull(proxyPasswdColumn) && cursor.isNull(isCustomPayloadColumn) && cursor.isNull(customPayloadColumn) && cursor.isNull(ignoreProxyResponseColumn)) ? null : new ProfileProxyHttpEntity(cursor.isNull(proxyIpColumn) ? null : cursor.getString(proxyIpColumn), cursor.getInt(proxyPortColumn), cursor.getInt(proxyAuthColumn) != 0, cursor.isNull(proxyUserColumn) ? null : cursor.getString(proxyUserColumn), cursor.isNull(proxyPasswdColumn) ? null : cursor.getString(proxyPasswdColumn), cursor.getInt(isCustomPayloadColumn) != 0, cursor.isNull(customPayloadColumn) ? null : cursor.getString(customPayloadColumn), cursor.getInt(ignoreProxyResponseColumn) != 0);
                        ProfileProxySslEntity profileProxySslEntity = (cursor.isNull(hostSniColumn) && cursor.isNull(versionSslColumn) && cursor.isNull(isSslCustomPayloadColumn) && cursor.isNull(customPayloadSslColumn)) ? null : new ProfileProxySslEntity(cursor.isNull(hostSniColumn) ? null : cursor.getString(hostSniColumn), cursor.isNull(versionSslColumn) ? null : cursor.getString(versionSslColumn), cursor.getInt(isSslCustomPayloadColumn) != 0, cursor.isNull(customPayloadSslColumn) ? null : cursor.getString(customPayloadSslColumn));
                        // Same all-NULL test as in getAll, written as an if so that configProtect
                        // is assigned on both paths.
                        if (cursor.isNull(validityColumn) && cursor.isNull(blockRootColumn) && cursor.isNull(blockAuthEditionColumn) && cursor.isNull(onlyPlaystoreColumn) && cursor.isNull(onlyMobileDataColumn) && cursor.isNull(messageColumn)) {
                            configProtect = null;
                        } else {
                            configProtect = new ConfigProtect(cursor.getLong(validityColumn), cursor.getInt(blockRootColumn) != 0, cursor.getInt(blockAuthEditionColumn) != 0, cursor.getInt(onlyPlaystoreColumn) != 0, cursor.getInt(onlyMobileDataColumn) != 0, cursor.isNull(messageColumn) ? null : cursor.getString(messageColumn));
                        }
                        serverProfile = new ServerProfile(id, name, sshServer, sshPort, sshUser, sshPasswd, sshPublicKey, localPort, enableDataCompression, disableTcpDelay, proxyType, profileProxyHttpEntity, profileProxySslEntity, dnsIsForward, dnsIsCustom, dnsServers, udpgwIsForward, udpgwResolver, configProtect, lastModified);
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed before the value reaches the Flow.
                    return serverProfile;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Overwrites the stored row matching profile.profileId with every field of profile, in its own
     * transaction, and completes with Unit. The row count from handle is not passed on, so
     * updating a profile whose id is not stored completes normally without writing anything.
     */
    @Override
    public Object update(final ServerProfile profile, Continuation<? super Unit> continuation) {
        // Runs on the same transaction executor as deleteAll and insert, so the caller suspends
        // until the write has committed or failed.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = ProfileSshDao_Impl.this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    EntityDeletionOrUpdateAdapter<ServerProfile> adapter = ProfileSshDao_Impl.this.updateAdapter;
                    // The adapter binds the row, runs the UPDATE and hands its statement back.
                    adapter.handle(profile);
                    // Reached only if the UPDATE did not throw; otherwise endTransaction rolls the
                    // transaction back.
                    ProfileSshDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ends the transaction on every path, committing only when it was marked
                    // successful.
                    ProfileSshDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one profile in a transaction and completes with SQLite's row id for it. If profileId
     * is nonzero and already present, INSERT OR ABORT raises a constraint exception, nothing is
     * written, and the exception reaches the caller.
     */
    @Override
    public Object insert(final ServerProfile profile, Continuation<? super Long> continuation) {
        // Passing true runs the insert on Room's transaction executor; the caller suspends until
        // the row id is available.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                RoomDatabase db = ProfileSshDao_Impl.this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    EntityInsertionAdapter<ServerProfile> adapter = ProfileSshDao_Impl.this.insertionAdapter;
                    long rowId;
                    // The row id SQLite assigned, which is the generated id when profileId was 0.
                    rowId = adapter.insertAndReturnId(profile);
                    // The id is returned only after the transaction is marked successful; a failed
                    // insert throws out of call instead.
                    ProfileSshDao_Impl.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    // Commits the insert when it was marked successful and rolls it back
                    // otherwise, leaving no transaction open on this connection.
                    ProfileSshDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
