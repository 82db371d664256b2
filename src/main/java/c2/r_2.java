package c2;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Binds NULL to four statement parameters in a row (an absent embedded group). */
public final class r_2 {
    private r_2() {
    }

    public static void a(SupportSQLiteStatement statement, int first, int second, int third, int fourth) {
        statement.bindNull(first);
        statement.bindNull(second);
        statement.bindNull(third);
        statement.bindNull(fourth);
    }
}
