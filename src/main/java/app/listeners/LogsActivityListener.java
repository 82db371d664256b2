/*
 * Declares the injection entry point that receives the logs activity.
 */
package app.listeners;

import com.evnetec.sksplus.activity.LogsActivity;

public interface LogsActivityListener {
   void injectLogsActivity(LogsActivity activity);
}
