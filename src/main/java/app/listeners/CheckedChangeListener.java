/*
 * Reacts to toggle changes on three screens. The constructor that runs fixes a kind code, and
 * onCheckedChanged switches on that code to cast the stored target back to its type. Kind 0
 * forwards the checked state to the logs view model's debug mode. Kinds 1 and 2 show or hide a
 * field in a profile fragment's binding.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import databinding.ProfileAdvancedBinding;
import app.settings.ProfileAdvancedFragment;
import app.settings.ProfileAuthFragment;
import databinding.ProfileSettingsProxyHttpFragmentBinding;
import com.evnetec.sksplus.activity.LogsActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Kind 2 reaches the default branch, and its cast holds because the only constructor setting
      // kind 2 stores a ProfileAdvancedFragment as the target.
      switch (this.kind) {
         case 0: {
            LogsActivity activity = (LogsActivity) this.target;
            activity.getViewModel().setDebugMode(isChecked);
            return;
         }
         case 1: {
            ProfileAuthFragment fragment = (ProfileAuthFragment) this.target;
            ProfileSettingsProxyHttpFragmentBinding binding = fragment.binding;
            binding.proxyAuthGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            return;
         }
         default: {
            ProfileAdvancedFragment fragment = (ProfileAdvancedFragment) this.target;
            ProfileAdvancedBinding binding = fragment.binding;
            binding.authPasswd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            return;
         }
      }
   }

   public CheckedChangeListener(LogsActivity activity) {
      this.kind = 0;
      this.target = activity;
   }

   public CheckedChangeListener(ProfileAdvancedFragment fragment) {
      this.kind = 2;
      this.target = fragment;
   }

   public CheckedChangeListener(ProfileAuthFragment fragment) {
      this.kind = 1;
      this.target = fragment;
   }
}
