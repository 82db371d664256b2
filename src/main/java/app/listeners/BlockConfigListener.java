/*
 * Declares the injection entry point that receives a block configuration activity.
 */
package app.listeners;

import com.evnetec.sksplus.activity.BlockConfigActivity;

public interface BlockConfigListener {
   void injectBlockConfigActivity(BlockConfigActivity activity);
}
