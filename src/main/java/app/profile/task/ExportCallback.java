package app.profile.task;

import android.content.Context;

import java.io.File;

/** Told when profiles have been written to files, or why they were not. */
public interface ExportCallback {
    /**
     * ProfileListShareCallback hands these files straight on, so they must still exist when it is
     * called.
     */
    void onSuccess(Context context, File[] files);

    void onError(Context context, Throwable e);
}
