/*
 * Stateless cancel listener, shared as a single instance, that does nothing when a dialog is
 * cancelled.
 */
package app.storage;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

  public static final NoOpCancelListener instance = new NoOpCancelListener();

  @Override
  public final void onCancel(DialogInterface dialog) {}
}
