package schema;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Room's DBUtil step that runs before a migration. */
public final class SchemaUtil {
    private SchemaUtil() {
    }

    public static void prepareForMigration(SupportSQLiteDatabase database) {
        DBUtil.dropFtsSyncTriggers(database);
    }
}
