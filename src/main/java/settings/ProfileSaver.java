package settings;

import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

/** Writes the fields of a profile settings screen or fragment into the given profile. */
public interface ProfileSaver {
    /**
     * Writes into the given object in place and returns nothing.
     */
    void save(ProfileSsh profile);
}
