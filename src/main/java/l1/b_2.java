package l1;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's CursorUtil under the short name the DAO calls. */
public final class b_2 {
    private b_2() {
    }

    /** getColumnIndexOrThrow */
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
