/*
 * Shows log entries in a RecyclerView, turning each LogItem into one line of HTML-rendered text
 * with an optional time prefix. The ListAdapter base diffs submitted lists with DIFF_CALLBACK.
 * Each bind attaches click and long-click listener objects that carry the row's position and final
 * text and forward them through the public listener field.
 */
package app.profile.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import databinding.LogsListItemBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetec.sksplus.R;

import domain.logger.LogItem;

import androidx.viewbinding.ViewBindings;

import java.util.Date;
import java.util.Objects;

/**
 * Adapter for the logs list
 * Uses DiffUtil to update the list
 */
public final class LogAdapter extends ListAdapter<LogItem, LogAdapter.LogViewHolder> {

    public static final DiffUtil.ItemCallback<LogItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<LogItem>() {
        @Override
        public boolean areContentsTheSame(LogItem oldItem, LogItem newItem) {
            // Decides whether a row matched by areItemsTheSame needs rebinding, using
            // LogItem.equals.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(LogItem oldItem, LogItem newItem) {
            // Rows with the same sequence number count as the same row, so a changed entry is
            // rebound in place.
            return oldItem.getSequenceNumber() == newItem.getSequenceNumber();
        }
    };

    /**
     * Read at click time by the listener objects, so it can be set after binding; while it is
     * null, clicks do nothing.
     */
    public LogActionListener listener;

    public LogAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Bind view holder (update view with data)
     */
    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        LogItem entry = getCurrentList().get(position);
        Context context = holder.context;
        String message = entry.getMessage();
        // Without a stored message, the text comes from the string resource whose id is
        // getProcessId(), formatted with getArgs() when that array is non-empty.
        if (message == null) {
            String[] strings = entry.getArgs();
            if (strings.length != 0) {
                message = context.getString(entry.getProcessId(), (Object[]) strings);
            } else {
                message = context.getString(entry.getProcessId());
            }
            // Only resource-built messages get the strong tag, which Html.fromHtml renders as
            // bold.
            if (entry.isEnabled()) {
                message = "<strong>" + message + "</strong>";
            }
        }

        Date timestamp = new Date(entry.getTimeStamp());
        String timeFormat = DateFormat.getTimeFormat(context).format(timestamp);
        // An empty formatted time gives no prefix; a time of 14:05 gives "[14:05] " in front of
        // the message.
        String timePrefix = !timeFormat.isEmpty() ? String.format("[%s] ", timeFormat) : "";
        String text = timePrefix + message;
        // The whole line is parsed as HTML, so markup inside a stored message is rendered; the
        // overload with a mode flag needs API 24.
        holder.textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(text));
        // Both listeners receive the position and text fixed at this bind.
        holder.layout.setOnClickListener(new LogClickListener(this, position, text));
        holder.layout.setOnLongClickListener(new LogLongClickListener(this, position, text));
    }

    /**
     * Create view holder for view
     */
    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logs_list_item, parent, false);
        LinearLayout layout = (LinearLayout) view;
        // If textLog is absent, creation fails with an exception naming that resource.
        AppCompatTextView textLog = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textLog);
        if (textLog == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textLog));
            throw new NullPointerException(message);
        }
        LogsListItemBinding binding = new LogsListItemBinding(layout, layout, textLog);
        return new LogViewHolder(context, binding);
    }

    /**
     * Interface to take actions on log objects (long press, click, ...)
     */
    public interface LogActionListener {
        void onItemClick(View v, int position, String text); // Click listener

        void onItemLongClick(View v, int position, String text); // Long click listener
    }

    /**
     * ViewHolder: equivalent to a C structure
     */
    public static final class LogViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final AppCompatTextView textView;
        public final LinearLayout layout;

        /**
         * The parent's context is kept so onBindViewHolder can resolve strings and the time
         * format.
         */
        public LogViewHolder(Context context, LogsListItemBinding binding) {
            super((LinearLayout) binding.rootView);
            this.context = context;
            textView = (AppCompatTextView) binding.textLog;
            layout = (LinearLayout) binding.layout;
        }
    }
}
