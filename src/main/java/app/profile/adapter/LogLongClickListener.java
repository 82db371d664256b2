/*
 * Forwards a log-row long press, with the position and text captured at bind time, to the
 * adapter's listener when one is set.
 */
package app.profile.adapter;

import android.view.View;

public final class LogLongClickListener implements View.OnLongClickListener {
    public final LogAdapter adapter;
    public final int position;
    public final String text;

    public LogLongClickListener(LogAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View v) {
        LogAdapter.LogActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemLongClick(v, position, text);
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}
