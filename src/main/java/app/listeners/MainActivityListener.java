/*
 * Declares the injection entry point that receives the main activity.
 */
package app.listeners;

import com.evnetec.sksplus.activity.MainActivity;

public interface MainActivityListener {
   void injectMainActivity(MainActivity activity);
}
