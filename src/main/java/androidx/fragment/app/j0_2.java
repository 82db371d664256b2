package androidx.fragment.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding of layout logs_list_item under its R8 name (LogAdapter): b the root, c the row
 * layout (the same LinearLayout), d the text view textLog.
 */
public final class j0_2 {
    public final View b;
    public final LinearLayout c;
    public final AppCompatTextView d;

    public j0_2(LinearLayout root, LinearLayout layout, AppCompatTextView textLog) {
        this.b = root;
        this.c = layout;
        this.d = textLog;
    }
}
