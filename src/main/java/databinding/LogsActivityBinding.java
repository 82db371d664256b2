package databinding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of layout logs_activity. logsSwitch is the same view as debugModeSwitchCompat (the
 * name LogsObserver uses).
 */
public final class LogsActivityBinding {
    public final ConstraintLayout root;
    public final SwitchCompat debugModeSwitchCompat;
    public final SwitchCompat logsSwitch;
    public final RecyclerView mainRecyclerView;

    /**
     * There is no separate parameter for logsSwitch; it is filled from debugModeSwitchCompat, so
     * both names always refer to one switch.
     */
    public LogsActivityBinding(ConstraintLayout root, SwitchCompat debugModeSwitchCompat, RecyclerView mainRecyclerView) {
        this.root = root;
        this.debugModeSwitchCompat = debugModeSwitchCompat;
        this.logsSwitch = debugModeSwitchCompat;
        this.mainRecyclerView = mainRecyclerView;
    }
}
