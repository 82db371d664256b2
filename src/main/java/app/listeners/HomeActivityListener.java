/*
 * Declares the injection entry point that receives the home activity.
 */
package app.listeners;

import com.evnetec.sksplus.activity.HomeActivity;

public interface HomeActivityListener {
   void injectHomeActivity(HomeActivity activity);
}
