/*
 * Completion handler for the export job that MenuClickListener starts. When the job ends with no
 * throwable, it shows a success toast and goes back through the back-press dispatcher. On failure
 * or cancellation it does nothing.
 */
package app.listeners;

import android.widget.Toast;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.BlockConfigActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BlockConfigResultCallback extends Lambda implements Function1 {

    public final BlockConfigActivity activity;

    public BlockConfigResultCallback(BlockConfigActivity blockConfigActivity) {
        super(1);
        this.activity = blockConfigActivity;
    }

    @Override
    public Object invoke(Object throwable) {
        if ((Throwable) throwable == null) {
            Toast.makeText(this.activity, R.string.success_block_config, 0).show();
            this.activity.getOnBackPressedDispatcher().onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
