/*
 * Bundles several unrelated callbacks into one class that dispatches on the `kind` code each
 * constructor sets. That code decides how `target` is cast in every interface method. `apply`
 * either sends a gzip-compressed JSON POST and turns the HTTP reply into a status, redirect URL
 * and wait time, or groups cursor rows into a map. `call` fetches from a provider or source, or
 * reschedules every profile. `then` handles a finished report upload or releases a latch.
 * `onChanged` reacts to live data in two activities. `onActivityResult` and
 * `onNativeComponentAvailable` each serve a single target type.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.BlockConfigActivity;
import com.evnetec.sksplus.activity.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.storage.PersistDirUriLambda;
import app.storage.ShareHelper;
import app.profile.task.ImportResult;

import components.AvailabilityResult;
import components.NativeCallbacks;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import crashlytics.CrashlyticsReportHolder;
import crashlytics.ReportExecutors;
import crashlytics.ReportFile;

import encoding.descriptor.EncodingException;

import encoding.JsonEncoder;

import entries.ProfileEntry;

import logging.TransportLogging;

import model.JsonObject;
import model.JsonParser;

import persistence.TaskProvider;
import persistence.TaskSchema;
import persistence.TaskSource;

import reporting.CrashlyticsLogger;
import reporting.CrashlyticsNativeComponent;
import reporting.CrashlyticsNativeHolder;

import scheduling.SyncWorker;

import sync.ActivityCallbacks;

import tasks.Continuation;
import tasks.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ProfileObserver implements ActivityCallbacks.ResultListener, TaskSchema.RowMapper, NativeCallbacks.AvailabilityListener, Continuation, Observer, ActivityResultCallback {
	/**
	 * Dispatch code set only by the constructors. The values in use are 0, 1, 2, 3, 6, 7, 8, 9,
	 * 10, 11 and 12, and each method reads it to choose its branch.
	 */
	public final int kind;
	/**
	 * The object the callback acts on. Its runtime type must match `kind`, or the casts in the
	 * interface methods throw ClassCastException.
	 */
	public final Object target;

	public ProfileObserver(CctTransportBackend target) {
		kind = 0;
		this.target = target;
	}

	@Override
	public Object apply(Object value) {
		// `apply` declares no checked exceptions, so anything thrown here, such as IOException
		// from opening the connection, is passed through unchanged by `rethrow`.
		try {
			switch (kind) {
				case 0: {
					var backend = (CctTransportBackend) target;
					var request = (CctTransportBackend.TransportRequest) value;
					TransportLogging.debug("CctTransportBackend", "Making request to: %s", request.url);
					HttpURLConnection urlConnection = (HttpURLConnection) request.url.openConnection();
					urlConnection.setConnectTimeout(30_000);
					urlConnection.setReadTimeout(backend.readTimeout);
					urlConnection.setDoOutput(true);
					// Redirects are not followed automatically. A 301, 302 or 307 is handed back
					// to the caller with its Location instead.
					urlConnection.setInstanceFollowRedirects(false);
					urlConnection.setRequestMethod("POST");
					urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
					urlConnection.setRequestProperty("Content-Encoding", "gzip");
					urlConnection.setRequestProperty("Content-Type", "application/json");
					urlConnection.setRequestProperty("Accept-Encoding", "gzip");
					var apiKey = request.apiKey;
					// The API key header is sent only when the request carries a key.
					if (apiKey != null) {
						urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
					}
					// Closing the gzip stream writes its trailer before the response is read.
					// ConnectException and UnknownHostException are IOException subtypes, so their
					// catch must come first. They map to 500, while other write or encoding
					// failures map to 400.
					try (OutputStream connectionStream = urlConnection.getOutputStream();
							OutputStream outputStream = new GZIPOutputStream(connectionStream)) {
						((JsonEncoder) backend.encoder).encode(
								request.logRequest,
								new BufferedWriter(new OutputStreamWriter(outputStream)));
					} catch (ConnectException | UnknownHostException e) {
						TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
						return new CctTransportBackend.TransportResponse(500, null, 0L);
					} catch (EncodingException | IOException e) {
						TransportLogging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
						return new CctTransportBackend.TransportResponse(400, null, 0L);
					}

					// Reading the status completes the request and blocks until the server answers
					// or the read timeout expires.
					int responseCode = urlConnection.getResponseCode();
					TransportLogging.info("CctTransportBackend", "Status Code: " + responseCode);
					TransportLogging.info("CctTransportBackend", "Content-Type: " + urlConnection.getHeaderField("Content-Type"));
					TransportLogging.info("CctTransportBackend", "Content-Encoding: " + urlConnection.getHeaderField("Content-Encoding"));
					// For example, a 307 with a Location header yields a response of (307, that
					// URL, 0), which the caller can retry against.
					if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
						String locationHeader = urlConnection.getHeaderField("Location");
						return new CctTransportBackend.TransportResponse(responseCode, new URL(locationHeader), 0L);
					}

					// Any other non-200 code is returned with no redirect and a wait of 0.
					if (responseCode != 200) {
						return new CctTransportBackend.TransportResponse(responseCode, null, 0L);
					}

					// The body is decompressed only when the server declares gzip encoding. Only
					// `nextRequestWaitMillis` is taken from the parsed JSON.
					try (InputStream inputStream = urlConnection.getInputStream();
							InputStream inputStream2 = "gzip".equals(urlConnection.getHeaderField("Content-Encoding"))
									? new GZIPInputStream(inputStream)
									: inputStream) {
						long nextRequestWaitMillis = ((JsonObject) JsonParser.parse(
								new BufferedReader(new InputStreamReader(inputStream2)))).nextRequestWaitMillis;
						return new CctTransportBackend.TransportResponse(responseCode, null, nextRequestWaitMillis);
					}
				}
				// Kind 6 fills the map passed to the constructor and returns null. It groups rows
				// by the id in column 0, creating a HashSet the first time an id appears. Rows
				// (5,a,x), (5,b,y), (7,c,z) give 5 → two rows and 7 → one row. An empty cursor
				// leaves the map unchanged.
				default: {
					var acc = (Map) target;
					var c = (Cursor) value;
					var enter2 = TaskSchema.TAG;
					while (c.moveToNext()) {
						var profileId = c.getLong(0);
						Set<TaskSchema.TaskRow> set = (Set<TaskSchema.TaskRow>) acc.get(profileId);
						if (set == null) {
							set = (Set<TaskSchema.TaskRow>) new HashSet();
							acc.put(profileId, set);
						}

						var url = c.getString(1);
						var blob = c.getString(2);
						set.add(new TaskSchema.TaskRow(url, blob, null));
					}

					return null;
				}
			}
		} catch (Throwable t) {
			// Rethrows the original throwable without wrapping it, so callers see the real
			// exception type.
			throw rethrow(t);
		}
	}

	public ProfileObserver(Map target) {
		kind = 6;
		this.target = target;
	}

	public ProfileObserver(CrashlyticsNativeHolder target) {
		kind = 7;
		this.target = target;
	}

	@Override
	public void onNativeComponentAvailable(AvailabilityResult result) {
		var holder = (CrashlyticsNativeHolder) target;
		var enter2 = "FirebaseCrashlytics";
		// Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that
		// tag.
		if (Log.isLoggable(enter2, 3)) {
			Log.d(enter2, "Crashlytics native component now available.", null);
		}

		// Publishes the newly available component into the holder's `nativeComponent` reference.
		holder.nativeComponent.set((CrashlyticsNativeComponent) result.get());
	}

	public ProfileObserver(TaskProvider target) {
		kind = 1;
		this.target = target;
	}

	@Override
	public Object call() {
		switch (kind) {
			case 1: {
				var provider = (TaskProvider) target;
				return provider.provide();
			}
			case 2: {
				var source = (TaskSource) target;
				return source.fetch();
			}
			default: {
				// Kind 3 schedules every entry in the profile store with an argument of 1 and
				// returns null.
				var worker = (SyncWorker) target;

				for (ProfileEntry entry : worker.profileStore.all()) {
					worker.scheduler.schedule(entry, 1);
				}

				return null;
			}
		}
	}

	public ProfileObserver(TaskSource source) {
		kind = 2;
		target = source;
	}

	public ProfileObserver(SyncWorker target) {
		kind = 3;
		this.target = target;
	}

	public ProfileObserver(ShareHelper target) {
		kind = 12;
		this.target = target;
	}

	@Override
	public void onActivityResult(Object result) {
		var helper = (ShareHelper) target;
		var activityResult = (ActivityResult) result;
		// Only RESULT_OK (-1) with an intent and a data URI does anything. A cancelled or empty
		// result is ignored.
		if (activityResult.getResultCode() == -1) {
			Intent data = activityResult.getData();
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					// The coroutine runs in the activity's lifecycle scope, so it is cancelled
					// when the activity is destroyed.
					BuildersKt.launch(
							LifecycleOwnerKt.getLifecycleScope(helper.activity),
							EmptyCoroutineContext.INSTANCE,
							CoroutineStart.DEFAULT,
							new PersistDirUriLambda(helper, uri, null));
				}
			}
		}
	}

	public ProfileObserver(CrashlyticsReportHolder target) {
		kind = 8;
		this.target = target;
	}

	@Override
	public Object then(Task task) {
		switch (kind) {
			// Kind 8 returns true once the report is enqueued, even if deleting its file fails.
			// That failure is only logged. An unsuccessful task is logged as a warning and yields
			// false.
			case 8: {
				boolean result;
				if (task.isSuccessful()) {
					var reportFile = (ReportFile) task.getResult();
					var logger = CrashlyticsLogger.INSTANCE;
					logger.log("Crashlytics report successfully enqueued to DataTransport: " + reportFile.getReportId());
					File file = reportFile.getFile();
					if (file.delete()) {
						logger.log("Deleted report file: " + file.getPath());
					} else {
						logger.logError("Crashlytics could not delete report file: " + file.getPath());
					}

					result = true;
				} else {
					Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
					result = false;
				}

				return result;
			}
			default: {
				// Kind 9 counts the latch down, releasing a thread waiting on it, and returns
				// null.
				var latch = (CountDownLatch) target;
				ExecutorService executor = ReportExecutors.EXECUTOR;
				latch.countDown();
				return null;
			}
		}
	}

	public ProfileObserver(CountDownLatch target) {
		kind = 9;
		this.target = target;
	}

	@Override
	public void onChanged(Object value) {
		switch (kind) {
			// Kind 10 fills the text field with the observed value only while it is empty, so text
			// already typed is never overwritten.
			case 10: {
				var activity = (BlockConfigActivity) target;
				var value2 = (String) value;
				var defaultIndex = BlockConfigActivity.DEFAULT_INDEX;
				CharSequence text = activity.getBinding().editText.getText();
				boolean isEmpty = text == null || text.length() == 0;
				if (isEmpty) {
					var binding = activity.getBinding();
					binding.editText.setText(value2);
				}

				return;
			}
			default: {
				// Kind 11 reacts to an import result. Result types other than success and error
				// fall through without effect.
				var activity = (MainActivity) target;
				var result = (ImportResult) value;
				int defaultIndex = MainActivity.DEFAULT_INDEX;
				if (result instanceof ImportResult.ImportSuccess) {
					Intent intent = activity.getIntent();
					boolean onlyImportProfile;
					Bundle extras;
					// The flag defaults to false when there is no intent or no extras.
					if (intent != null && (extras = intent.getExtras()) != null) {
						onlyImportProfile = extras.getBoolean("sksplus::extraonlyimportprofile", false);
					} else {
						onlyImportProfile = false;
					}
					boolean openHomeSksPlus = ((ImportResult.ImportSuccess) result).openHome;
					Toast.makeText(activity, R.string.success_import_config, Toast.LENGTH_SHORT).show();
					// In a normal launch the next screen is opened directly. When asked only to
					// import, the activity instead returns RESULT_OK with the open-home flag and
					// finishes.
					if (!onlyImportProfile) {
						activity.openTargetActivity(openHomeSksPlus ? "openHomeSksPlus" : "openListSksPlus");
					} else {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("openHomeSksPlus", openHomeSksPlus);
						activity.setResult(-1, returnIntent);
						activity.finish();
					}
				} else if (result instanceof ImportResult.ImportError) {
					var importError = (ImportResult.ImportError) result;
					Throwable error = importError.error;
					Context context = importError.context;
					if (error instanceof FileNotFoundException && Build.VERSION.SDK_INT >= 23) {
						var uri = activity.getIntent().getData();
						boolean isPermissionDenied;
						// 0 is PackageManager.PERMISSION_GRANTED.
						if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
							isPermissionDenied = false;
						} else {
							if (uri != null && "file".equals(uri.getScheme())) {
								activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 37232);
							}
							isPermissionDenied = true;
						}

						if (!isPermissionDenied) {
							Toast.makeText(context, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
					}

					// After the error toast the activity finishes with RESULT_CANCELED (0).
					activity.setResult(0);
					activity.finish();
				}

				return;
			}
		}
	}

	public ProfileObserver(BlockConfigActivity target) {
		kind = 10;
		this.target = target;
	}

	public ProfileObserver(MainActivity target) {
		kind = 11;
		this.target = target;
	}

	// Lets checked exceptions pass through methods that do not declare them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is. The
		// RuntimeException return type lets callers write `throw rethrow(t)`.
		throw (T) thrown;
	}
}
