package app.settings;

import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import databinding.ProfileAdvancedBinding;

/**
 * The advanced profile fragment CheckedChangeListener (kind 2) serves. No screen of this version
 * adds it, so it has no fields of its own to save.
 */
public final class ProfileAdvancedFragment extends BaseProfileFragment {
    public ProfileAdvancedBinding binding;

    /**
     * Left empty, so saving through this fragment leaves the profile unchanged.
     */
    @Override
    public void save(ProfileSsh profile) {
    }
}
