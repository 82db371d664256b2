package ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.ProfileSettingsActivity;
import com.evnetec.sksplus.domain.model.ProxyType;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import app.settings.ProfileAuthFragment;

/**
 * Proxy type spinner of the profile editor. The position is the ProxyType ordinal; it is stored in
 * the profile, and the HTTP proxy fields are shown in proxyFragmentView under the tag save() reads
 * back. No proxy and SSL have no fragment of their own.
 */
public final class ProxyTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ProfileSettingsActivity activity;
    public final ProfileSsh profile;

    public ProxyTypeSelectedListener(ProfileSettingsActivity activity, ProfileSsh profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes ProxyType.values(), so the spinner's entries must stay in the
        // enum's declaration order. A position past the last constant throws.
        ProxyType proxyType = ProxyType.values()[position];
        profile.proxyType = proxyType;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The fragment is looked up by tag rather than kept in a field, so one the FragmentManager
        // restored is found too.
        Fragment current = fragmentManager.findFragmentByTag("proxyFragment");
        if (proxyType == ProxyType.PROXY_HTTP) {
            // A fragment restored with the activity already holds the edited fields.
            if (current instanceof ProfileAuthFragment) {
                return;
            }
            Bundle args = new Bundle();
            args.putParcelable("profileKey", profile);
            ProfileAuthFragment fragment = new ProfileAuthFragment();
            fragment.setArguments(args);
            // commitNow, not commit, so the fragment is in place when this returns and the next
            // lookup by tag sees it.
            fragmentManager.beginTransaction()
                    .replace(R.id.proxyFragmentView, fragment, "proxyFragment")
                    .commitNow();
        } else if (current != null) {
            // Any other type removes the HTTP fields fragment. When none is shown there is nothing
            // to do.
            fragmentManager.beginTransaction().remove(current).commitNow();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
