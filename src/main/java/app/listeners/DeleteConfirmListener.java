/*
 * Deletes a confirmed set of profiles and afterwards stops the VPN if one of them matches the
 * activity's pending id. onConfirm passes a copy of the array to the view model's deletion job. It
 * then registers a completion handler holding the original array and the activity. When the job
 * completes, the handler scans the profiles for an id equal to the activity's pendingId.
 */
package app.listeners;

import com.evnetec.sksplus.activity.FileSelectActivity;
import com.evnetec.sksplus.viewmodel.ProfilesViewModel;

import app.profile.Profile2;
import app.settings.ProfileDeleteDialogFragment;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class DeleteConfirmListener implements ProfileDeleteDialogFragment.OnDeleteConfirmedListener {
   public final FileSelectActivity activity;
   public final Profile2[] profiles;

   @Override
   public void onConfirm() {
      FileSelectActivity activity = this.activity;
      ProfilesViewModel model = activity.getViewModel();
      Profile2[] profiles = this.profiles;
      // The view model receives its own copy, so changes it makes to that array never reach the
      // array the completion handler scans.
      Job task = model.deleteProfile(Arrays.copyOf(profiles, profiles.length));
      DeletionCompletedHandler handler = new DeletionCompletedHandler(this.profiles, this.activity);
      // With onCancelling false the handler waits for the job's final completion, and with
      // invokeImmediately true it runs at once if the job is already done before registration.
      task.invokeOnCompletion(false, true, handler);
   }

   public DeleteConfirmListener(FileSelectActivity activity, Profile2[] profiles) {
      this.activity = activity;
      this.profiles = profiles;
   }

   /** Stops the VPN when one of the deleted profiles is the one currently in use. */
   static final class DeletionCompletedHandler extends Lambda implements Function1 {
      final Profile2[] profiles;
      final FileSelectActivity activity;

      DeletionCompletedHandler(Profile2[] profiles, FileSelectActivity activity) {
         super(1);
         this.profiles = profiles;
         this.activity = activity;
      }

      @Override
      public Object invoke(Object o) {
         Profile2[] profiles = this.profiles;
         FileSelectActivity activity = this.activity;
         int length = profiles.length;
         int index = 0;

         Profile2 match;
         while (true) {
            if (index >= length) {
               match = null;
               break;
            }

            Profile2 candidate = profiles[index];
            ++index;
            // A profile can match only while hasPendingResult is true. If it is false, every
            // iteration is skipped, match ends null and the VPN keeps running.
            if (activity.hasPendingResult) {
               Long pendingId = activity.pendingId;
               long id = candidate.getId();
               if (pendingId != null && pendingId.longValue() == id) {
                  match = candidate;
                  break;
               }
            }
         }

         if (match != null) {
            FileSelectActivity owner = this.activity;
            owner.getViewModel().stopVpn();
         }

         return Unit.INSTANCE;
      }
   }
}
