/*
 * Dispatches a dialog button click to one of three actions, chosen by which constructor built the
 * listener: each constructor stores a kind tag and the object the action works on, and onClick
 * casts target back according to that tag. Kind 0 turns off the validity switch of a
 * BlockConfigActivity. Kind 1 runs a ProfileDeleteDialogFragment's delete callback and then
 * dismisses the dialog. Any other kind asks ShareHelper to launch a document-tree picker. Both
 * fields are final and set only by the constructors, so the tag and the target type always match.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.settings.ProfileDeleteDialogFragment;

import com.evnetec.sksplus.activity.BlockConfigActivity;

import app.storage.ShareHelper;

import checks.NullChecks;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Each constructor fixes it at 0, 1 or 2.
     */
    public final int kind;

    public final Object target;

    public ActionClickListener(BlockConfigActivity blockConfigActivity) {
        this.kind = 0;
        this.target = blockConfigActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so every branch runs for whichever button this listener
        // is attached to.
        switch (this.kind) {
            case 0:
                BlockConfigActivity blockConfigActivity = (BlockConfigActivity) this.target;
                int i3 = BlockConfigActivity.DEFAULT_INDEX;
                NullChecks.checkParameterNotNull(blockConfigActivity, "this$0");
                // ProtectToggleListener uses this as the date dialog's Cancel button, so
                // unchecking here leaves the validity switch off when no date is picked.
                blockConfigActivity.getBinding().validitySwitch.setChecked(false);
                return;
            case 1:
                ProfileDeleteDialogFragment profileDeleteDialogFragment = (ProfileDeleteDialogFragment) this.target;
                NullChecks.checkParameterNotNull(profileDeleteDialogFragment, "this$0");
                NullChecks.checkParameterNotNull(dialogInterface, "v");
                ProfileDeleteDialogFragment.OnDeleteConfirmedListener onDeleteConfirmedListener = profileDeleteDialogFragment.deleteListener;
                // The delete listener may be unset, and the dialog is dismissed either way.
                if (onDeleteConfirmedListener != null) {
                    onDeleteConfirmedListener.onConfirm();
                }
                dialogInterface.dismiss();
                return;
            default:
                ShareHelper shareHelper = (ShareHelper) this.target;
                NullChecks.checkParameterNotNull(shareHelper, "this$0");
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // The flags ask for read and write access on the picked tree. The launcher held in
                // directoryPicker receives the result.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareHelper.directoryPicker.launch(intent);
                return;
        }
    }

    public ActionClickListener(ProfileDeleteDialogFragment profileDeleteDialogFragment) {
        this.kind = 1;
        this.target = profileDeleteDialogFragment;
    }

    public ActionClickListener(ShareHelper shareHelper) {
        this.kind = 2;
        this.target = shareHelper;
    }
}
