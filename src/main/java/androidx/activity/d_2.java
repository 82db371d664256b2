package androidx.activity;

import androidx.fragment.app.Fragment;

/**
 * Posted after a language or ads setting changed (SettingsPreferenceListener,
 * PrivacyPreferenceListener): recreates the fragment's activity so the change shows.
 */
public final class d_2 implements Runnable {
    public final Object target;

    public d_2(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        Fragment fragment = (Fragment) target;
        // The fragment may have left its activity while the post was pending.
        if (fragment.getActivity() != null) {
            fragment.requireActivity().recreate();
        }
    }
}
