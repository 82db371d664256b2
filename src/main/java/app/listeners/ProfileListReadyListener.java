/*
 * Declares the method that injects members into a ProfileListActivity.
 */
package app.listeners;

import com.evnetec.sksplus.activity.ProfileListActivity;

public interface ProfileListReadyListener {
	void injectProfileListActivity(ProfileListActivity profileListActivity);
}
