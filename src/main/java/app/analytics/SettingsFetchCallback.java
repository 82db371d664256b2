/*
 * Task continuation that logs the exception of a failed settings fetch under the Crashlytics tag
 * and returns null in every case.
 */
package app.analytics;

import android.util.Log;

import tasks.Task;
import tasks.TaskCallback;

public class SettingsFetchCallback implements TaskCallback<Void, Object> {
	@Override
	public Object onComplete(Task<Void> task) {
		if(!task.isSuccessful()) {
			Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
		}
		return null;
	}
}
