/*
 * Packs many kinds of deferred work into one Runnable. Each constructor stores a type code and its
 * two arguments in handler and payload, and run() switches on that code to cast them back and do
 * the matching work. That work includes folding player state updates, loading a JavaScript ad
 * engine, laying out native ad views, initializing mediation adapters, calling a measurement
 * service and completing tasks. All three fields are final and set once, so the constructor alone
 * fixes which branch runs. Type 26, and any code without its own case, falls to the default
 * branch, which runs a Callable.
 */
package ads.rewarded;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbye;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable
{
    // Selects the task that run() performs.
    public final int type;
    /**
     * Holds the first constructor argument for most types, but the second one for types 1, 2, 7, 8
     * and 21 through 25; run() casts it according to type.
     */
    public final Object handler;
    /**
     * The other constructor argument: the second one for most types, the first for types 1, 2, 7,
     * 8 and 21 through 25.
     */
    public final Object payload;

    public DispatchRunnable(ValueHolder holder, TrackFormat format)
    {
        this.type = 1;
        this.payload = holder;
        this.handler = format;
    }

    public DispatchRunnable(zzbye request, AdOverlayInfoParcel adOverlayInfoParcel)
    {
        type = 8;
        this.payload = request;
        this.handler = adOverlayInfoParcel;
    }

    public DispatchRunnable(SampleRegistry registry, CallbackTask task)
    {
        this.type = 2;
        this.payload = registry;
        this.handler = task;
    }

    public DispatchRunnable(ResultFuture future, Future pending)
    {
        this.type = 3;
        this.handler = future;
        this.payload = pending;
    }

    public DispatchRunnable(ResultHolder holder, callbacks.ResultConsumer consumer)
    {
        this.type = 4;
        this.handler = holder;
        this.payload = consumer;
    }

    public DispatchRunnable(JavascriptEngine engine, String str)
    {
        this.type = 5;
        this.handler = engine;
        this.payload = str;
    }

    public DispatchRunnable(JavascriptEngineFactory factory, EngineCallback callback)
    {
        this.type = 6;
        this.handler = factory;
        this.payload = callback;
    }

    public DispatchRunnable(QueryCallbackHolder holder, query.QueryInfo info)
    {
        this.type = 7;
        payload = holder;
        this.handler = info;
    }

    /**
     * Runs for type 25: hands the stored task state to the entry's completion listener, if one is
     * set.
     */
    private final void notifyListener()
    {
        // The listener is both read and invoked inside the entry's lock, so onComplete runs while
        // that lock is held; a null listener means nothing is called.
        synchronized (((tasks.ListenerEntry) this.payload).lock)
        {
            Object listener = ((tasks.ListenerEntry) this.payload).listener;
            if (listener != null)
            {
                ((tasks.CompleteListener) listener).onComplete((tasks.TaskState) this.handler);
            }
        }
    }

    public DispatchRunnable(PlayerAdapter adapter, String str)
    {
        this.type = 9;
        this.handler = adapter;
        this.payload = str;
    }

    public DispatchRunnable(VideoCommandHandler commandHandler, Map params)
    {
        this.type = 10;
        this.handler = commandHandler;
        this.payload = params;
    }

    public DispatchRunnable(RewardedInitializer initializer, Runnable callback)
    {
        this.type = 11;
        this.handler = initializer;
        this.payload = callback;
    }

    public DispatchRunnable(ActiveViewHandler activeView, JSONObject jSONObject)
    {
        this.type = 12;
        this.handler = activeView;
        this.payload = jSONObject;
    }

    public DispatchRunnable(EventEmitter emitter, Object obj)
    {
        this.type = 13;
        this.handler = emitter;
        this.payload = obj;
    }

    /**
     * The tag is not stored; passing it only selects type 20, which calls onEvent, instead of type
     * 14, which calls onMessage.
     */
    public DispatchRunnable(androidx.appcompat.widget.l_2 owner, String str, types.AltTag tag)
    {
        this.type = 20;
        this.handler = owner;
        this.payload = str;
    }

    public DispatchRunnable(androidx.appcompat.widget.l_2 owner, String str)
    {
        this.type = 14;
        this.handler = owner;
        this.payload = str;
    }

    public DispatchRunnable(NativeAdViewBinder binder, NativeAdContainer container)
    {
        this.type = 15;
        this.handler = binder;
        this.payload = container;
    }

    public DispatchRunnable(SettingsLoader loader, ResultFuture future)
    {
        this.type = 16;
        this.handler = loader;
        this.payload = future;
    }

    public DispatchRunnable(PlayerImpl player, InfoUpdate update)
    {
        this.type = 0;
        this.handler = player;
        this.payload = update;
    }

    public DispatchRunnable(AdFailureRelay relay, AdErrorParcel error)
    {
        this.type = 17;
        this.handler = relay;
        this.payload = error;
    }

    /**
     * The tag is not stored; it only selects type 18, which forwards the error to a RewardedLoader
     * instead of an InterstitialLoader.
     */
    public DispatchRunnable(AdFailureRelay relay, AdErrorParcel error, types.AltTag tag)
    {
        this.type = 18;
        this.handler = relay;
        this.payload = error;
    }

    public DispatchRunnable(com.google.android.gms.internal.ads.l1_2 source, PositionMap positionMap)
    {
        this.type = 19;
        this.handler = source;
        this.payload = positionMap;
    }

    public DispatchRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, common.ServiceCallback callback)
    {
        this.type = 24;
        this.payload = appMeasurementDynamiteService;
        this.handler = callback;
    }

    public DispatchRunnable(measurement.MeasurementBinder binder, measurement.AppInfo appInfo)
    {
        this.type = 21;
        this.payload = binder;
        this.handler = appInfo;
    }

    public DispatchRunnable(measurement.ConnectionCallbacks connection, ComponentName componentName)
    {
        this.type = 23;
        this.payload = connection;
        this.handler = componentName;
    }

    public DispatchRunnable(measurement.ServiceConnector connector, measurement.ScreenInfo screen)
    {
        this.type = 22;
        this.payload = connector;
        this.handler = screen;
    }

    public DispatchRunnable(tasks.ListenerEntry entry, tasks.TaskState state)
    {
        this.type = 25;
        this.payload = entry;
        this.handler = state;
    }

    /**
     * Type 26 has no case of its own and is handled by the default branch of run().
     */
    public DispatchRunnable(tasks.TaskStateImpl task, java.util.concurrent.Callable callable)
    {
        this.type = 26;
        this.handler = task;
        this.payload = callable;
    }

    @Override
    public final void run()
    {
        // Each case casts handler and payload to the classes its constructor accepted, so a type
        // code must never be paired with other arguments.
        switch (this.type)
        {
            case 0:
            {
                PlayerImpl player = (PlayerImpl) this.handler;
                InfoUpdate update = (InfoUpdate) this.payload;
                // Each update accounts for ackCount acknowledgements. For example, pendingAcks 3
                // and ackCount 2 leave 1, so the branch returns after recording the reasons below,
                // and the timeline work runs only for the update that brings the count to 0.
                int pending = player.pendingAcks - update.ackCount;
                player.pendingAcks = pending;
                if (update.hasDiscontinuity)
                {
                    player.discontinuityReason = update.discontinuityReason;
                    player.hasDiscontinuity = true;
                }
                if (update.hasChangeReason)
                {
                    player.changeReason = update.changeReason;
                }
                if (pending != 0)
                {
                    return;
                }
                MediaTimeline timeline = update.info.timeline;
                // Going from a non-empty to an empty timeline resets maskingIndex to -1 and
                // maskingPosition to 0.
                if (!player.info.timeline.isEmpty() && timeline.isEmpty())
                {
                    player.maskingIndex = -1;
                    player.maskingPosition = 0L;
                }
                if (!timeline.isEmpty())
                {
                    // The timeline is treated as a CompositeTimeline whose children map
                    // one-to-one, by index, onto player.holders; the next call is passed whether
                    // the two sizes match.
                    List asList = Arrays.asList(((CompositeTimeline) timeline).children);
                    com.google.android.gms.internal.ads.x0_2.q(asList.size() == player.holders.size());
                    for (int index = 0; index < asList.size(); index++)
                    {
                        player.holders.get(index).timeline = (MediaTimeline) asList.get(index);
                    }
                }
                // Starts as true with position -9223372036854775807L; only a pending discontinuity
                // can keep it true and replace the position.
                boolean discontinuity = true;
                long position = -9223372036854775807L;
                if (player.hasDiscontinuity)
                {
                    // A pending discontinuity is dropped when the period is unchanged and the
                    // requested position equals the current one, for example both at 5000 in the
                    // same period.
                    if (update.info.periodId.equals(player.info.periodId) && update.info.requestedPosition == player.info.position)
                    {
                        discontinuity = false;
                    }
                    if (discontinuity)
                    {
                        // A non-empty timeline with a non-ad period sends the requested position
                        // through resolvePosition; otherwise the requested position is used as
                        // given.
                        if (!timeline.isEmpty() && !update.info.periodId.isAd())
                        {
                            PlayerState info = update.info;
                            PeriodKey periodId = info.periodId;
                            position = info.requestedPosition;
                            position = player.resolvePosition(timeline, periodId, position);
                        }
                        else
                        {
                            position = update.info.requestedPosition;
                        }
                    }
                }
                else
                {
                    discontinuity = false;
                }
                // The flag is cleared before updateInfo, but changeReason and discontinuityReason
                // are not, so they carry into later updates until an update overwrites them.
                player.hasDiscontinuity = false;
                player.updateInfo(update.info, 1, player.changeReason, false, discontinuity, player.discontinuityReason, position, -1);
                return;
            }
            case 1:
            {
                PlayerListener playerListener = (PlayerListener) ((ValueHolder) this.payload).value;
                TrackFormat format = (TrackFormat) this.handler;
                EventSink sink = (VideoEventListener) ((VideoPlayerImpl) playerListener).listenerRef.get();
                // Metadata is sent only when the audioMetadataEnabled flag is on and both the
                // listener from listenerRef and the format are non-null; the map carries the
                // format's mime type, sample mime type and codecs.
                if (AdSettings.instance.flags.get(AdConfigKeys.audioMetadataEnabled).booleanValue() && sink != null && format != null)
                {
                    HashMap hashMap = new HashMap();
                    hashMap.put("audioMime", format.mimeType);
                    hashMap.put("audioSampleMime", format.sampleMimeType);
                    hashMap.put("audioCodec", format.codecs);
                    sink.dispatch("onMetadataEvent", hashMap);
                    return;
                }
                return;
            }
            case 2:
            {
                ((CallbackTask) this.handler).finish();
                // The callback task is finished first, then every queue from index 0 to size-1 in
                // the registry is released in order.
                int size = ((SampleRegistry) this.payload).queues.size();
                int i = 0;
                while (i < size)
                {
                    ((SampleRegistry) this.payload).queues.valueAt(i).release();
                    i++;
                }
                return;
            }
            case 3:
            {
                ResultFuture future = (ResultFuture) this.handler;
                Future pending = (Future) this.payload;
                // Only propagates cancellation: if the future was cancelled, the pending work is
                // cancelled with interruption allowed; a future that was not cancelled leaves it
                // untouched.
                if (future.isCancelled())
                {
                    pending.cancel(true);
                    return;
                }
                return;
            }
            case 4:
            {
                ResultHolder holder = (ResultHolder) this.handler;
                ((callbacks.ResultConsumer) this.payload).accept(holder.result);
                return;
            }
            case 5:
            {
                JavascriptEngine engine = (JavascriptEngine) this.handler;
                String str = (String) this.payload;
                engine.view.loadScript(str);
                return;
            }
            case 6:
            {
                JavascriptEngineFactory factory = (JavascriptEngineFactory) this.handler;
                EngineCallback callback = (EngineCallback) this.payload;
                Objects.requireNonNull(factory);
                JavascriptEngine engine;
                try
                {
                    // Engine creation can throw; any Throwable is logged, reported with the
                    // factory's call site name and turned into callback.onFailure(), and nothing
                    // else is set up.
                    engine = new JavascriptEngine(factory.context, factory.version);
                }
                catch (Throwable th)
                {
                    util.AdLog.logFailure("Error creating webview.", th);
                    AdsRuntime runtime = sdk.AdsCore.instance.runtime;
                    CrashReporter.forContext(runtime.appContext, runtime.versionInfo).report(th, "SdkJavascriptFactory.loadJavascriptEngine");
                    callback.onFailure();
                    return;
                }
                // The load listener and both message handlers are attached to the engine before
                // any content is posted to it below.
                CallbackTask task = new CallbackTask(factory, callback, engine);
                WebClient client = engine.view.getClient();
                LoadListenerAdapter loadListener = new LoadListenerAdapter(task);
                ((WebClientImpl) client).loadListener = loadListener;
                EngineLoadStep loadedStep = new EngineLoadStep(factory, callback, engine);
                engine.view.addHandler("/jsLoaded", new JsMessageHandler(engine, loadedStep));
                // The reload step needs the deferred callback and the deferred callback needs the
                // step, so the callback is created empty and linked to the step afterwards.
                futures.DeferredCallback deferred = new futures.DeferredCallback(4, null);
                EngineLoadStep reloadStep = new EngineLoadStep(factory, engine, deferred);
                deferred.setCallback(reloadStep);
                engine.view.addHandler("/requestReload", new JsMessageHandler(engine, reloadStep));
                // The source picks the loading path: a name ending in .js, such as lib.js, is
                // wrapped in a page whose head loads it with a script tag. Text starting exactly
                // with <html> is loaded as HTML. Anything else, including <HTML> or <html
                // lang=...>, is posted as a script.
                if (factory.source.endsWith(".js"))
                {
                    String html = String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>",
                            factory.source);
                    JavascriptEngine.post(new overlay.BoundTask(engine, html));
                }
                else if (factory.source.startsWith("<html>"))
                {
                    JavascriptEngine.post(new web.HtmlTask(engine, factory.source));
                }
                else
                {
                    JavascriptEngine.post(new util.ScriptTask(engine, factory.source));
                }
                // A timeout task is posted to the main thread handler 60000 ms after loading
                // starts, whichever loading path was taken.
                util.MainThread.handler.postDelayed(new EngineTimeout(factory, callback, engine, 1), 60000L);
                return;
            }
            case 7:
                // A RemoteException from the remote callback is logged; other exceptions are not
                // caught here.
                try
                {
                    ((RemoteResultCallback) ((QueryCallbackHolder) this.payload).callback).onResult(convert.Converters.toParcel((query.QueryInfo) this.handler));
                    return;
                }
                catch (RemoteException e)
                {
                    util.AdLog.logRemoteError("#007 Could not call remote method.", e);
                    return;
                }
            case 8:
            {
                AdOverlayInfoParcel adOverlayInfoParcel = (AdOverlayInfoParcel) this.handler;
                overlay.OverlayLauncher.show(((zzbye) this.payload).a, adOverlayInfoParcel, true);
                return;
            }
            case 9:
            {
                PlayerAdapter adapter = (PlayerAdapter) this.handler;
                String str2 = (String) this.payload;
                PlayerAdapterListener listener = adapter.listener;
                // Without a listener the error string is dropped.
                if (listener != null)
                {
                    ((PlayerAdapterListenerImpl) listener).onError("ExoPlayerAdapter error", str2);
                    return;
                }
                return;
            }
            case 10:
            {
                VideoCommandHandler commandHandler = (VideoCommandHandler) this.handler;
                Map params = (Map) this.payload;
                commandHandler.sink.send("pubVideoCmd", params);
                return;
            }
            case 11:
            {
                RewardedInitializer initializer = (RewardedInitializer) this.handler;
                Runnable callback = (Runnable) this.payload;
                // Nothing happens unless the app settings list at least one adapter config; in
                // that case the callback is not run either.
                Objects.requireNonNull(initializer);
                com.google.android.gms.common.internal.a_2.d("Adapters must be initialized on the main thread.");
                Map<String, AdapterConfig> configs = ((util.SettingsStore) sdk.AdsCore.instance.runtime.settings()).appSettings().adapterConfigs;
                if (!configs.isEmpty())
                {
                    if (callback != null)
                    {
                        // The callback runs before any adapter is touched; if it throws, a warning
                        // is logged and the whole branch stops without initializing adapters.
                        try
                        {
                            callback.run();
                        }
                        catch (Throwable a)
                        {
                            util.AdLog.logWarning("Could not initialize rewarded ads.", a);
                            return;
                        }
                    }
                    // Adapters are initialized only while the state's adapterRef holds a value.
                    if (initializer.state.adapterRef.get() != null)
                    {
                        // Groups init data by adapter class across all configs and networks. A
                        // class named by any network gets a list, even if no network gives it init
                        // data. For example, two networks naming class X with initData "d1" and
                        // null produce X -> ["d1"].
                        HashMap hashMap3 = new HashMap();
                        for (AdapterConfig config : configs.values())
                        {
                            for (NetworkConfig network : config.networks)
                            {
                                String initData = network.initData;
                                for (String className : network.adapterClasses)
                                {
                                    if (!hashMap3.containsKey(className))
                                    {
                                        hashMap3.put(className, new ArrayList());
                                    }
                                    if (initData != null)
                                    {
                                        ((Collection) hashMap3.get(className)).add(initData);
                                    }
                                }
                            }
                        }
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap3.entrySet())
                        {
                            String key = (String) entry.getKey();
                            try
                            {
                                // Every key is passed the same empty JSONObject; a null binding or
                                // a disabled adapter is skipped without logging.
                                AdapterBinding binding = initializer.adapterFactory.create(key, jSONObject);
                                if (binding != null)
                                {
                                    MediationAdapter adapter = (MediationAdapter) binding.adapter;
                                    if (!adapter.isDisabled())
                                    {
                                        boolean initializable;
                                        // Throwables from the remote calls are wrapped in
                                        // AdapterException so that the catch below logs them and
                                        // the loop continues with the next class.
                                        try
                                        {
                                            initializable = adapter.remote.isInitializable();
                                        }
                                        catch (Throwable th2)
                                        {
                                            throw new AdapterException(th2);
                                        }
                                        // initialize is called only when the adapter reports it
                                        // can be initialized, with the app context wrapped and the
                                        // class's collected init data list.
                                        if (initializable)
                                        {
                                            InitListener listener = (InitListener) binding.listener;
                                            List list = (List) entry.getValue();
                                            Context context = initializer.context;
                                            try
                                            {
                                                adapter.remote.initialize(new wrap.WrappedObject<>(context), listener, list);
                                            }
                                            catch (Throwable th3)
                                            {
                                                throw new AdapterException(th3);
                                            }
                                            String valueOf = String.valueOf(key);
                                            util.AdLog.logInfo(valueOf.length() != 0 ? "Initialized rewarded video mediation adapter ".concat(valueOf) : new String("Initialized rewarded video mediation adapter "));
                                        }
                                    }
                                }
                            }
                            catch (AdapterException adapterException)
                            {
                                // Capacity 56 covers the fixed text: 55 characters for the opening
                                // message up to and including its quote, plus 1 for the closing
                                // quote.
                                StringBuilder sb = new StringBuilder(String.valueOf(key).length() + 56);
                                sb.append("Failed to initialize rewarded video mediation adapter \"");
                                sb.append(key);
                                sb.append("\"");
                                util.AdLog.logWarning(sb.toString(), adapterException);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 12:
            {
                ActiveViewHandler activeView = (ActiveViewHandler) this.handler;
                JSONObject jSONObject2 = (JSONObject) this.payload;
                activeView.engine.invoke("AFMA_updateActiveView", jSONObject2);
                return;
            }
            case 13:
            {
                EventEmitter emitter = (EventEmitter) this.handler;
                Object obj = this.payload;
                // Any Throwable from deliver is reported to the runtime and logged instead of
                // being rethrown, so the thread running this task is not stopped by it.
                try
                {
                    emitter.deliver(obj);
                    return;
                }
                catch (Throwable e2)
                {
                    sdk.AdsCore.instance.runtime.reportException(e2, "EventEmitter.notify");
                    util.AdLog.logError("Event emitter exception.", e2);
                    return;
                }
            }
            case 14:
            {
                androidx.appcompat.widget.l_2 owner = (androidx.appcompat.widget.l_2) this.handler;
                String str5 = (String) this.payload;
                MessageReceiver receiver = (MessageReceiver) owner.t;
                int level = DeviceInfo.sdkLevel;
                receiver.onMessage(str5);
                return;
            }
            case 15:
            {
                NativeAdViewBinder binder = (NativeAdViewBinder) this.handler;
                NativeAdContainer container = (NativeAdContainer) this.payload;
                ViewGroup slot = null;
                // The asset slot search runs only when the config prefers or allows it. The two
                // IDs are checked in order and the first ViewGroup wins; for example, a plain View
                // under "1098" and a ViewGroup under "3011" make the "3011" view the slot.
                if (binder.config.prefersAssetSlot() || binder.config.allowsAssetSlot())
                {
                    String[] assetIds = {"1098", "3011"};
                    for (int index = 0; index < 2; index++)
                    {
                        View candidate = container.findAssetView(assetIds[index]);
                        if (candidate != null && (candidate instanceof ViewGroup))
                        {
                            slot = (ViewGroup) candidate;
                            break;
                        }
                    }
                }
                Context context2 = container.getAdView().getContext();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                View adChoicesView;
                // The binder's assets are read under their own lock.
                synchronized (binder.assets)
                {
                    adChoicesView = binder.assets.adChoicesView;
                }
                View view;
                // A prebuilt AdChoices view is reused; attribution options move it only when no
                // slot was found, since a slot places the view itself.
                if (adChoicesView != null)
                {
                    synchronized (binder.assets)
                    {
                        view = binder.assets.adChoicesView;
                    }
                    AttributionOptions options = binder.attribution;
                    if (options != null && slot == null)
                    {
                        NativeAdViewBinder.applyPosition(layoutParams, options.position);
                        view.setLayoutParams(layoutParams);
                    }
                }
                else if (!(binder.assets.attributionInfo() instanceof AttributionConfig))
                {
                    // Without a prebuilt view or an AttributionConfig nothing is placed, and the
                    // registration step below is skipped.
                    view = null;
                }
                else
                {
                    // A new AttributionView is built from the config. It is positioned only when
                    // there is no slot, and its content description comes from the
                    // attributionDescription setting.
                    AttributionConfig attributionConfig = (AttributionConfig) binder.assets.attributionInfo();
                    if (slot == null)
                    {
                        NativeAdViewBinder.applyPosition(layoutParams, attributionConfig.position);
                    }
                    view = new AttributionView(context2, attributionConfig, layoutParams);
                    view.setContentDescription(AdSettings.instance.flags.get(AdConfigKeys.attributionDescription));
                }
                if (view != null)
                {
                    // The view is detached from any earlier parent first, because Android's
                    // addView throws if the child already has a parent.
                    if (view.getParent() instanceof ViewGroup)
                    {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // A slot has its children replaced by the view. Otherwise the view goes into a
                    // full-size FillLayout added to the media frame; with no frame that layout
                    // stays unattached, but the view is still registered below.
                    if (slot != null)
                    {
                        slot.removeAllViews();
                        slot.addView(view);
                    }
                    else
                    {
                        RelativeLayout layout = new widget.FillLayout(container.getAdView().getContext());
                        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        layout.addView(view);
                        FrameLayout frame = container.getMediaFrame();
                        if (frame != null)
                        {
                            frame.addView(layout);
                        }
                    }
                    container.registerView(container.getAssetViews(), view, true);
                }
                // The media view is the first ViewGroup found among the mediaSlots keys, checked
                // in list order.
                FixedList mediaSlots = (FixedList) NativeAssetKeys.mediaSlots;
                int count = mediaSlots.count;
                ViewGroup mediaView = null;
                for (int index = 0; index < count; index++)
                {
                    View candidate = container.findAssetView((String) mediaSlots.get(index));
                    if (candidate instanceof ViewGroup)
                    {
                        mediaView = (ViewGroup) candidate;
                        break;
                    }
                }
                // This task is queued on the binder's executor before rendering, even when no
                // media view was found.
                binder.executor.execute(new overlay.BoundTask(binder, mediaView));
                if (mediaView != null)
                {
                    // Rendering falls through in order: the main video if renderMedia succeeds
                    // with true. Next comes the secondary video, if its flag is on and renderMedia
                    // succeeds with false. Last comes a static main image.
                    if (binder.renderMedia(mediaView, true))
                    {
                        if (binder.assets.mainVideo() != null)
                        {
                            binder.assets.mainVideo().attach(new ValueHolder(container, mediaView));
                        }
                    }
                    else if (AdSettings.instance.flags.get(AdConfigKeys.secondaryVideoEnabled).booleanValue() && binder.renderMedia(mediaView, false))
                    {
                        VideoSlot secondary;
                        synchronized (binder.assets)
                        {
                            secondary = binder.assets.secondaryVideo;
                        }
                        if (secondary != null)
                        {
                            VideoSlot current;
                            synchronized (binder.assets)
                            {
                                current = binder.assets.secondaryVideo;
                            }
                            current.attach(new ValueHolder(container, mediaView));
                        }
                    }
                    else
                    {
                        // The image fallback clears the media view first, so the early returns
                        // below leave it empty.
                        mediaView.removeAllViews();
                        View adView = container.getAdView();
                        Context imageContext = null;
                        if (adView != null)
                        {
                            imageContext = adView.getContext();
                        }
                        if (imageContext != null)
                        {
                            ImageAsset image = binder.imageSource.mainImage();
                            if (image != null)
                            {
                                wrap.WrapperHandle wrapper;
                                try
                                {
                                    // A null drawable wrapper or a RemoteException ends the whole
                                    // branch with the media view left empty.
                                    wrapper = image.getDrawableWrapper();
                                    if (wrapper == null)
                                    {
                                        return;
                                    }
                                }
                                catch (RemoteException unused)
                                {
                                    util.AdLog.logNotice("Could not get main image drawable");
                                    return;
                                }
                                Drawable drawable = (Drawable) wrap.WrappedObject.unwrap(wrapper);
                                if (drawable != null)
                                {
                                    ImageView imageView = new ImageView(imageContext);
                                    imageView.setImageDrawable(drawable);
                                    wrap.WrapperHandle scaleType = container.getScaleType();
                                    // A custom scale type is used only when the container supplies
                                    // one and customScaleTypeEnabled is on; every other case uses
                                    // CENTER_INSIDE.
                                    if (scaleType != null)
                                    {
                                        if (AdSettings.instance.flags.get(AdConfigKeys.customScaleTypeEnabled).booleanValue())
                                        {
                                            imageView.setScaleType((ImageView.ScaleType) wrap.WrappedObject.unwrap(scaleType));
                                        }
                                        else
                                        {
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }
                                    else
                                    {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    mediaView.addView(imageView);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 16:
            {
                ResultFuture future = (ResultFuture) this.payload;
                String value = ((util.SettingsStore) sdk.AdsCore.instance.runtime.settings()).appSettings().value;
                // TextUtils.isEmpty is true for both null and "", so either one fails the future
                // with a message-less Exception.
                if (!TextUtils.isEmpty(value))
                {
                    future.complete(value);
                } else
                {
                    future.fail(new Exception());
                }
                return;
            }
            case 17:
            {
                // Types 17 and 18 share AdFailureRelay and differ only in which loader class its
                // target is cast to.
                AdFailureRelay relay = (AdFailureRelay) this.handler;
                AdErrorParcel error = (AdErrorParcel) this.payload;
                ((InterstitialLoader) relay.target).listener.onAdFailed(error);
                return;
            }
            case 18:
            {
                AdFailureRelay relay = (AdFailureRelay) this.handler;
                AdErrorParcel error = (AdErrorParcel) this.payload;
                ((RewardedLoader) relay.target).listener.onAdFailed(error);
                return;
            }
            case 19:
            {
                com.google.android.gms.internal.ads.l1_2 source = (com.google.android.gms.internal.ads.l1_2) this.handler;
                PositionMap positionMap = (PositionMap) this.payload;
                // When F is null the supplied map is kept as M. Otherwise M becomes a
                // FixedPositionMap(-9223372036854775807L, 0L), but N, O and the w.t call still use
                // the supplied map's duration and seekability.
                if (source.F == null)
                {
                    source.M = positionMap;
                }
                else
                {
                    source.M = new FixedPositionMap(-9223372036854775807L, 0L);
                }
                source.N = positionMap.getDurationUs();
                // O is true only when T is -1 and the map's duration equals -9223372036854775807L.
                boolean unbounded = source.T == -1 && positionMap.getDurationUs() == -9223372036854775807L;
                source.O = unbounded;
                // P becomes 7 when O is true, and 1 otherwise.
                source.P = true != unbounded ? 1 : 7;
                source.w.t(source.N, positionMap.isSeekable(), source.O);
                // v() is called only when J is false.
                if (!source.J)
                {
                    source.v();
                    return;
                }
                return;
            }
            case 20:
            {
                androidx.appcompat.widget.l_2 owner = (androidx.appcompat.widget.l_2) this.handler;
                String str6 = (String) this.payload;
                EventReceiver receiver = (EventReceiver) owner.t;
                int level = DeviceInfo.sdkLevel;
                receiver.onEvent(str6);
                return;
            }
            case 21:
            {
                ((measurement.MeasurementBinder) this.payload).engine.ensureStarted();
                // ensureStarted has already run on the binder's engine before the worker-thread
                // and initialization checks, and only then is appInfo handed over.
                measurement.MeasurementEngine engine = ((measurement.MeasurementBinder) this.payload).engine;
                measurement.AppInfo appInfo = (measurement.AppInfo) this.handler;
                engine.scheduler().checkOnWorkerThread();
                engine.checkInitialized();
                com.google.android.gms.common.internal.a_2.e(appInfo.packageName);
                engine.handleAppInfo(appInfo);
                return;
            }
            case 22:
            {
                measurement.ServiceConnector connector = (measurement.ServiceConnector) this.payload;
                measurement.MeasurementService service = connector.service;
                // With no bound service the screen is not sent; an error is logged instead.
                if (service == null)
                {
                    connector.host.logger().errors.log("Failed to send current screen to service");
                    return;
                }
                try
                {
                    measurement.ScreenInfo screen = (measurement.ScreenInfo) this.handler;
                    // A null screen is sent as id 0 with null name and class name; the package
                    // name always comes from the host context.
                    if (screen == null)
                    {
                        service.setCurrentScreen(0L, null, null, ((measurement.ServiceConnector) this.payload).host.context.getPackageName());
                    } else
                    {
                        service.setCurrentScreen(screen.id, screen.name, screen.className, ((measurement.ServiceConnector) this.payload).host.context.getPackageName());
                    }
                    ((measurement.ServiceConnector) this.payload).onServiceUsed();
                    return;
                }
                catch (RemoteException e4)
                {
                    ((measurement.ServiceConnector) this.payload).host.logger().errors.logWithArg("Failed to send current screen to the service", e4);
                    return;
                }
            }
            case 23:
                measurement.ServiceConnector.handleDisconnect(((measurement.ConnectionCallbacks) this.payload).connector, (ComponentName) this.handler);
                return;
            case 24:
                ((AppMeasurementDynamiteService) this.payload).a.tracker().register((common.ServiceCallback) this.handler);
                return;
            case 25:
                notifyListener();
                return;
            default:
                // Runs the Callable and stores its result. An Exception, including a
                // RuntimeException, is stored as it is, while any other Throwable, such as an
                // Error, is first wrapped in a RuntimeException.
                try
                {
                    ((tasks.TaskStateImpl) this.handler).setResult(((java.util.concurrent.Callable) this.payload).call());
                    return;
                }
                catch (Exception e5)
                {
                    ((tasks.TaskStateImpl) this.handler).setException(e5);
                    return;
                }
                catch (Throwable e6)
                {
                    ((tasks.TaskStateImpl) this.handler).setException(new RuntimeException(e6));
                    return;
                }
        }
    }

}
