/*
 * Dialog button listener that closes the dialog on click, shared through one static instance since
 * it keeps no state.
 */
package app.storage;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

  public static final DismissClickListener instance = new DismissClickListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
