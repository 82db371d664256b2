// Stand-in for Google DataTransport's SQLiteEventStore pieces (not served here; called
// persistence.TaskSchema): the cursor-mapping function and one stored event metadata row.
package persistence;

public final class TaskSchema {
    public static final String TAG = "SQLiteEventStore";

    private TaskSchema() {
    }

    public interface RowMapper {
        Object apply(Object value);
    }

    public static final class TaskRow {
        public final String key;
        public final String value;
        public final Object extra;

        public TaskRow(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
    }
}
