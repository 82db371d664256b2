package navigation;

import androidx.lifecycle.Observer;

import com.evnetec.sksplus.activity.MainActivity;

/**
 * Opens MainActivity's target screen once the selected profile has been read, so the next screen
 * starts with the stored data at hand. Only the first value counts.
 */
public final class OpenScreenObserver implements Observer<Object> {
    public final String target;
    public final MainActivity activity;
    private boolean opened;

    public OpenScreenObserver(String target, MainActivity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Later deliveries, such as a new value or a re-observe, are ignored.
        if (opened) {
            return;
        }
        // Set before opening, so a value delivered during the call opens nothing.
        opened = true;
        activity.openTargetActivity(target);
    }
}
