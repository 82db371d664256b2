/*
 * Manages a user-chosen directory. It registers a directory picker launcher on the activity and
 * exposes the saved directory uri from a preferences data store as LiveData, dropping it when it
 * is no longer reachable. It also shows a dialog asking the user to pick a directory. prefsStore
 * must be assigned before observeSavedDirectoryUri is called.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.arch.core.util.Function;
import androidx.datastore.preferences.core.Preferences;
import kotlinx.coroutines.flow.Flow;

import app.callbacks.ProfileObserver;
import flows.GuardedFlow;
import app.listeners.ActionClickListener;
import dao.DirUriErrorHandler;
import dao.DirUriFlow;
import dao.PrefsStore;

import com.evnetec.sksplus.R;

import checks.NullChecks;

import java.util.Iterator;

public final class ShareHelper {
	
	public final ComponentActivity activity;

	/**
	 * Not set by the constructor; observeSavedDirectoryUri throws if it is still null.
	 */
	public PrefsStore prefsStore;

	public final ActivityResultLauncher<Intent> directoryPicker;

	public ShareHelper(ComponentActivity activity) {
		this.activity = activity;
		// registerForActivityResult must run before the activity is started, so this helper has to
		// be built early in the activity's life; results go to a ProfileObserver holding this
		// helper.
		this.directoryPicker = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileObserver(this));
	}

	public final LiveData<Uri> observeSavedDirectoryUri() {
		PrefsStore prefsStore = this.prefsStore;
		if(prefsStore != null) {
			Flow<Preferences> data = prefsStore.getDataStore(prefsStore.context).getData();
			Flow<Uri> dirUri = new DirUriFlow(new GuardedFlow(data, new DirUriErrorHandler(null)));

			// The LiveData collects the flow only while it has active observers.
			LiveData<Uri> liveData = FlowLiveDataConversions.asLiveData(dirUri);

			MediatorLiveData<Uri> mediatorLiveData = new MediatorLiveData<>();
			// Keeps the saved uri only while its tree can still be queried
			Function<Uri, Uri> mapper = new Function<Uri, Uri>() {
				@Override
				public final Uri apply(Uri input) {
					Uri uri = input;
					if(uri != null) {
						Context applicationContext = activity.getApplicationContext();
						// Searches the persisted uri permissions for the first one whose uri
						// equals the saved uri.
						Iterator iterator = applicationContext.getContentResolver().getPersistedUriPermissions().iterator();
						UriPermission next = null;
						while(true) {
							if(iterator.hasNext() == false) break;
							Object candidate = iterator.next();
							if(NullChecks.areEqual(((UriPermission)candidate).getUri(), uri)) {
								next = (UriPermission)candidate;
								break;
							}
						}
						boolean valid = false;
						// The uri is rejected here only when a matching permission has persisted
						// time Long.MIN_VALUE; no match at all still counts as valid.
						if(next == null || next.getPersistedTime() != Long.MIN_VALUE) {
							valid = true;
						}
						if(!valid) {
							return null;
						}
						// Builds the document uri for the tree's root and queries its document_id
						// column; at least one row keeps the uri, zero rows yield null.
						Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
						ContentResolver contentResolver = applicationContext.getContentResolver();
						Cursor cursor = null;
						try {
							try {
								cursor = contentResolver.query(buildDocumentUriUsingTree, new String[]{"document_id"}, null, null, null);
								valid = false;
								if(cursor.getCount() > 0)valid = true;
								return valid ? uri : null;
							} catch(Exception e) {
								Log.w("DocumentFile", "Failed query: " + e);
								return null;
							}
						} finally {
							// The cursor is closed on every path, including the returns inside the
							// try.
							if(cursor != null) cursor.close();
						}
					}
					// A null saved uri passes through unchanged.
					return uri;
				}
			};

			// Each emitted value is mapped inside the mediator's observer on the main thread, so
			// the content resolver query also runs there.
			mediatorLiveData.addSource(liveData, value -> mediatorLiveData.setValue(mapper.apply(value)));
			return mediatorLiveData;
		}
		// Reached only when prefsStore is null; the method does not return normally in that case.
		NullChecks.throwUninitialized("prefsStore");
		throw null;
	}

	/**
	 * Shows a confirmation dialog. OK goes to an ActionClickListener holding this helper, Cancel
	 * only dismisses, and cancelling by back press or an outside touch does nothing extra.
	 */
	public final void showDirectoryDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(R.string.title_alert);
		builder.setMessage(R.string.message_alert_select_dir);

		ActionClickListener listener = new ActionClickListener(this);
		builder.setPositiveButton(R.string.ok, listener);
		DismissClickListener dismissListener = DismissClickListener.instance;
		builder.setNegativeButton(R.string.cancel, dismissListener);
		builder.setOnCancelListener(NoOpCancelListener.instance);
		builder.create().show();
	}
}
