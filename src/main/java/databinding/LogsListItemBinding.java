package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout logs_list_item (LogAdapter): the root, the row layout (the same
 * LinearLayout) and the text view textLog.
 */
public final class LogsListItemBinding implements ViewBinding {
    /**
     * Declared as View, so getRoot() yields a plain View. The same row is reachable as a
     * LinearLayout through layout.
     */
    public final View rootView;
    public final LinearLayout layout;
    public final AppCompatTextView textLog;

    /**
     * rootView and layout take separate arguments. Nothing here checks that callers pass the same
     * LinearLayout to both.
     */
    public LogsListItemBinding(LinearLayout rootView, LinearLayout layout, AppCompatTextView textLog) {
        this.rootView = rootView;
        this.layout = layout;
        this.textLog = textLog;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
