package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.AboutActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AboutCallback implements OnContextAvailableListener {
   public final ProfileListActivityBase owner;

   public AboutCallback(ProfileListActivityBase owner) {
      this.owner = owner;
   }

   @Override
   public void onContextAvailable(Context context) {
      ProfileListActivityBase owner = this.owner;
      // inject only once
      if (!owner.injected) {
         owner.injected = true;
         ((AboutComponent) owner.generatedComponent()).injectAboutActivity((AboutActivity) owner);
      }
   }
}
