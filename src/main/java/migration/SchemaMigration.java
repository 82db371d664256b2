package migration;

import androidx.room.migration.Migration;

/** Room's Migration: one schema step from startVersion to endVersion. */
public abstract class SchemaMigration extends Migration {
    public SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
