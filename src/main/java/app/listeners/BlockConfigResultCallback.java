package app.listeners;

import android.widget.Toast;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.BlockConfigActivity;

import functions.UnaryFunction;
import lambdas.LambdaBase;
import values.UnitValue;

/**
 * Completion callback for the export job; shows success only when it ended without a throwable.
 */
public final class BlockConfigResultCallback extends LambdaBase implements UnaryFunction {

    public final BlockConfigActivity activity;

    public BlockConfigResultCallback(BlockConfigActivity blockConfigActivity) {
        super(1);
        this.activity = blockConfigActivity;
    }

    @Override
    public Object invoke(Object throwable) {
        if ((Throwable) throwable == null) {
            Toast.makeText(this.activity, R.string.success_block_config, 0).show();
            // Runs only on success; on failure nothing is shown here.
            this.activity.y.b();
        }
        // Returns the unit value as the callback contract requires.
        return UnitValue.INSTANCE;
    }
}
