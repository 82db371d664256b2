package room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Room's RoomDatabase under the names the database class uses: the callbacks and the open database
 * as plain fields, the change tracker and the open helper built from the wrappers in this package.
 */
public abstract class BaseDatabase extends RoomDatabase {
    public List<Callback> callbacks;
    public volatile SupportSQLiteDatabase database;

    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        callbacks = mCallbacks;
    }

    /** Called once the database is open: hands it to Room and starts tracking table changes. */
    public void initChangeTracker(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    public abstract ChangeTracker createChangeTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfig config);

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return createChangeTracker();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return createOpenHelper(new DatabaseConfig(config));
    }
}
