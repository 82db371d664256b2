/*
 * Opens LogsActivity on click. The intent is built with the stored context but started from the
 * HomeActivity, so no new-task flag is needed. Both fields are null-checked on every click.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.activity.LogsActivity;

import checks.NullChecks;

public final class LogsClickListener implements View.OnClickListener {

    public final Context context;

    public final HomeActivity activity;

    public LogsClickListener(Context context, HomeActivity homeActivity) {
        this.context = context;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        HomeActivity homeActivity = this.activity;
        NullChecks.checkParameterNotNull(context, "$context");
        NullChecks.checkParameterNotNull(homeActivity, "this$0");
        homeActivity.startActivity(new Intent(context, LogsActivity.class));
    }
}
