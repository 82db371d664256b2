/*
 * Forwards a log-row click, with the position and text captured at bind time, to the adapter's
 * listener, read at click time; while it is null the click is ignored.
 */
package app.profile.adapter;

import android.view.View;

public final class LogClickListener implements View.OnClickListener {
    public final LogAdapter adapter;
    public final int position;
    public final String text;

    public LogClickListener(LogAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        LogAdapter.LogActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(v, position, text);
        }
    }
}
