/*
 * Performs field injection into an about screen once its context becomes available: on the first
 * callback it sets the owner's injected flag and hands the activity to the generated component's
 * injector.
 */
package app.listeners;

import android.content.Context;

import com.evnetec.sksplus.activity.AboutActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AboutInjector implements OnContextAvailableListener {
   public final AboutActivityBase owner;

   public AboutInjector(AboutActivityBase owner) {
      this.owner = owner;
   }

   @Override
   public void onContextAvailable(Context context) {
      AboutActivityBase owner = this.owner;
      // inject only once
      if (!owner.injected) {
         owner.injected = true;
         ((AboutComponent) owner.generatedComponent()).injectAboutActivity((AboutActivity) owner);
      }
   }
}
