package app.settings;

import androidx.fragment.app.Fragment;

/**
 * Posted after a language or ads setting changed (SettingsPreferenceListener,
 * PrivacyPreferenceListener): recreates the fragment's activity so the change shows.
 */
public final class RecreateActivityRunnable implements Runnable {
    public final Fragment fragment;

    public RecreateActivityRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may have left its activity while the post was pending.
        if (fragment.getActivity() != null) {
            // recreate() rebuilds the activity through its lifecycle, so this fragment instance is
            // replaced as well.
            fragment.requireActivity().recreate();
        }
    }
}
