/*
 * Mirrors observed Boolean values onto the logs screen's switch. Kind 0 sets whether the switch is
 * checked, with null meaning unchecked. Any other kind enables the switch only when the value is
 * exactly FALSE, so null or true disables it.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.evnetec.sksplus.activity.LogsActivity;

public final class LogsObserver implements Observer {
   public final int kind;
   public final LogsActivity activity;

   @Override
   public final void onChanged(Object o) {
      if (this.kind != 0) {
         LogsActivity activity = this.activity;
         Boolean value = (Boolean) o;
         activity.getViewBinding().logsSwitch.setEnabled(Boolean.FALSE.equals(value));
      } else {
         LogsActivity activity = this.activity;
         Boolean value = (Boolean) o;
         activity.getViewBinding().logsSwitch.setChecked(Boolean.TRUE.equals(value));
      }
   }

   public LogsObserver(LogsActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
