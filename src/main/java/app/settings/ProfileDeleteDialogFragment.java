/*
 * Builds a yes/no alert confirming deletion of a profile. Yes goes to an ActionClickListener given
 * this fragment, and No just dismisses through the shared DismissClickListener.
 */
package app.settings;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evnetec.sksplus.R;

import app.listeners.ActionClickListener;

/**
 * Profile deletion alert dialog fragment.
 */
public final class ProfileDeleteDialogFragment extends DialogFragment {

    /**
     * Callback for confirmed deletion, held in deleteListener; this class never assigns that field
     * itself.
     */
    public interface OnDeleteConfirmedListener {
        void onConfirm();
    }

    public OnDeleteConfirmedListener deleteListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        var builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(R.string.prompt_profile_delete);

        var actionListener = new ActionClickListener(this);
        builder.setPositiveButton(R.string.yes, actionListener);

        var dismissListener = DismissClickListener.instance;
        builder.setNegativeButton(R.string.no, dismissListener);

        var dialog = builder.create();
        return dialog;
    }
}
