/*
 * Decides once, at construction, whether automatic data collection is on. It reads a per-key
 * shared preferences file first, then the app manifest's meta-data, and otherwise treats
 * collection as enabled.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.ServiceLauncher;
import registry.DataCollectionRegistry;

public class DataCollectionState {

	public final Context context;
	public final SharedPreferences prefs;
	public final DataCollectionRegistry dataCollectionRegistry;
	public boolean dataCollectionEnabled;
	
	public DataCollectionState(Context context, String persistenceKey, DataCollectionRegistry dataCollectionRegistry) {
		Context bctx = context;
		// On API 24 and later, preferences are opened through the context returned by
		// ServiceLauncher.Api24.createContext rather than the one passed in.
		if(Build.VERSION.SDK_INT >= 24) {
			bctx = ServiceLauncher.Api24.createContext(context);
		}
		this.context = bctx;
		// The file name ends with persistenceKey, so each key gets its own preferences file; mode
		// 0 is private.
		this.prefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
		this.dataCollectionRegistry = dataCollectionRegistry;
		this.dataCollectionEnabled = readAutoDataCollectionEnabled();
	}
	
	// Stored preference first, then the manifest meta-data, defaulting to enabled
	private boolean readAutoDataCollectionEnabled() {
		if(!this.prefs.contains("firebase_data_collection_default_enabled")) {
			try {
				PackageManager packageManager = this.context.getPackageManager();
				if(packageManager != null) {
					// Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled
					// in.
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
					if(applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
						return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
					}
					return true;
				}
			} catch(PackageManager.NameNotFoundException nameNotFoundException) {}
			// A missing meta-data key, a null package manager or an unknown package name all leave
			// collection enabled.
			return true;
		}
		return prefs.getBoolean("firebase_data_collection_default_enabled", true);
	}
}
