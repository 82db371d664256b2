package app.profile;

import android.content.Context;
import android.os.Parcelable;

import com.evnetec.sksplus.domain.model.ConfigProtect;

import java.util.Date;

/**
 * A saved connection profile, whatever its protocol. ProfileSsh is the one kind there is.
 */
public abstract class Profile2 implements Parcelable {

    /**
     * ProfileMapper copies the id to and from the stored row's profileId.
     */
    public abstract long getId();

    public abstract void setId(long value);

    public abstract String getName();

    public abstract void setName(String value);

    public abstract ConfigProtect getConfigProtect();

    public abstract void setConfigProtect(ConfigProtect value);

    /**
     * ProfileMapper copies lastModified unchanged in both directions, so nothing there refreshes
     * it on save.
     */
    public abstract Date getLastModified();

    public abstract void setLastModified(Date value);

    /** Throws IllegalArgumentException with the user-facing message of the first invalid field. */
    public abstract void validate(Context context);

    public abstract String getTypeDescription();

    /** True when the login is incomplete: no user or password and no key. */
    public abstract boolean isValid();
}
