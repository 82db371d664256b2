package app.profile.task;

import android.content.Context;

import app.profile.Profile2;

/** Told on the main thread when a profile was saved as a file, or why it was not. */
public interface ProfileSaveListener {
    void onSuccess(Context context, Profile2 profile);

    void onFailure(Context context, Throwable error);
}
