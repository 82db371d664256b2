/*
 * Declares the injection entry point that receives the file selection activity.
 */
package app.listeners;

import com.evnetec.sksplus.activity.FileSelectActivity;

public interface FileSelectActivityListener {
   void injectFileSelectActivity(FileSelectActivity activity);
}
