package app.listeners;

import android.widget.CompoundButton;

import androidx.constraintlayout.widget.Group;

import databinding.ProfileAdvancedBinding;
import app.settings.ProfileAdvancedFragment;
import app.settings.ProfileAuthFragment;
import databinding.ProfileSettingsProxyHttpFragmentBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.activity.LogsActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // 8 is View.GONE; 0 below is View.VISIBLE.
      int gone = 8;
      // 0 toggles logging, 1 shows or hides the auth group, and 2 shows or hides the auth password
      // field; the constructors fix the value.
      switch (this.kind) {
         case 0: {
            LogsActivity activity = (LogsActivity) this.target;
            int defaultIndex = LogsActivity.DEFAULT_INDEX;
            activity.getViewModel().setDebugMode(isChecked);
            return;
         }
         case 1: {
            ProfileAuthFragment fragment = (ProfileAuthFragment) this.target;
            int requestCode = ProfileAuthFragment.DEFAULT_FLAGS;
            ProfileSettingsProxyHttpFragmentBinding binding = fragment.binding;
            ((Group) binding.proxyAuthGroup).setVisibility(isChecked ? 0 : gone);
            return;
         }
         default: {
            ProfileAdvancedFragment fragment = (ProfileAdvancedFragment) this.target;
            int requestCode = ProfileAdvancedFragment.REQUEST_CODE;
            ProfileAdvancedBinding binding = fragment.binding;
            ((TextInputLayout) binding.authPasswd).setVisibility(isChecked ? 0 : gone);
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
