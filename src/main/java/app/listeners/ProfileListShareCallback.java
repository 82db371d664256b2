/*
 * Reports the result of caching profiles for sharing: a failure shows a long toast with the error
 * message, and a success passes a copy of the written files to ProfileListActivity.shareFiles.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import app.profile.task.ExportCallback;
import checks.NullChecks;
import com.evnetec.sksplus.activity.ProfileListActivity;

import java.io.File;
import java.util.Arrays;

public final class ProfileListShareCallback implements ExportCallback {
	@Override
	public void onError(Context context, Throwable th) {
		NullChecks.checkNotNullParameter(context, "context");
		// stringPlus turns a null message into text rather than failing.
		Toast.makeText(context, NullChecks.stringPlus("Error: ", th.getMessage()), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Context context, File[] fileArr) {
		NullChecks.checkNotNullParameter(context, "context");
		ProfileListActivity.shareFiles(context, Arrays.copyOf(fileArr, fileArr.length));
	}
}
