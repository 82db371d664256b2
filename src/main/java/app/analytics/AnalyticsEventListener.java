/*
 * Receives analytics messages and logs each one at verbose level when the tag allows it. It then
 * forwards the named event and its params to one of two receivers, chosen by the params' origin.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import connector.AnalyticsApi;
import events.EventReceiver;

public class AnalyticsEventListener implements AnalyticsApi.MessageListener {

  public EventReceiver defaultListener;
  public EventReceiver crashlyticsListener;

  @Override
  public void onMessage(int eventId, Bundle extras) {
    String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", eventId, extras);
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }
    String name = extras.getString("name");
    // Messages without a name are dropped after logging.
    if (name == null) return;

    Bundle params = extras.getBundle("params");
    if (params == null) {
      params = new Bundle();
    }
    EventReceiver listener;
    // A params entry "_o" equal to "clx" routes to crashlyticsListener; anything else, including a
    // missing params bundle, goes to defaultListener.
    if ("clx".equals(params.getString("_o"))) {
      listener = crashlyticsListener;
    } else {
      listener = defaultListener;
    }
    // Either receiver may be unset, and the event is then discarded.
    if (listener != null) {
      listener.onEvent(name, params);
    }
  }
}
