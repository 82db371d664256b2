/*
 * Sets up connection state for an analytics provider held in a DeferredValue: a default event
 * logger, a pending event buffer and an empty listener list.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

import components.OptionalValue;
import connector.AnalyticsApi;
import deferred.DeferredValue;
import events.EventBuffer;
import logging.DefaultEventLogger;
import logging.EventHandler;
import logging.EventLogger;
import support.IndexedCallback;

public class AnalyticsConnector {
  public final DeferredValue<AnalyticsApi> analyticsProvider;
  public volatile EventLogger eventLogger;
  public volatile EventBuffer pendingBuffer;
  public final List<EventHandler> listeners;

  public AnalyticsConnector(DeferredValue<AnalyticsApi> analyticsDeferred) {
    EventLogger logger = new DefaultEventLogger();
    EventBuffer pendingBuffer = new IndexedCallback(3);
    this.analyticsProvider = analyticsDeferred;
    this.eventLogger = logger;
    this.listeners = new ArrayList<>();
    this.pendingBuffer = pendingBuffer;

    // A callback holding this connector is registered on the deferred provider last, after every
    // field is assigned, so it sees a fully built connector even if it runs at once.
    ConnectorCallback callback = new ConnectorCallback(this, 2);
    ((OptionalValue) analyticsDeferred).addCallback(callback);
  }
}
