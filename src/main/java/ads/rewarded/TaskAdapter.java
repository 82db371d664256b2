/*
 * Packs many single-method callbacks into one class. Each constructor stores its target argument
 * and fixes kind, and neither changes afterwards. Every interface method either casts target to
 * the one type it expects or switches on kind to pick a branch. Branches that replace or clear a
 * session or controller synchronize on the holder they update.
 */
package ads.rewarded;

import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.RemoteException;
import android.view.WindowManager;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import callbacks.Callback;
import core.AdComponents;
import core.AdServices;
import options.Option;
import support.Extras;
import util.AdLog;
import util.CallbackTask;
import util.DeviceUtils;

/**
 * An instance suits only the methods whose branch matches its kind; any other call casts target to
 * an unrelated type and throws ClassCastException. Switch defaults catch every unlisted kind, so a
 * new kind needs its own case wherever a default would misfire.
 */
public final class TaskAdapter implements Action, TimingReporter, DisplayConsumer, DatabaseOperation, ValueCallback,
        CallbackHandler, Loader, Callback, ListenerDispatcher, DataSourceFactory, InfoFetcher, FutureFactory,
        ConfigSource, Clearable, RequestQuery, SuccessHandler, FailureHandler, ResultCallback, ServiceHook {

    // Selects which behaviour the shared interface methods perform.
    public final int kind;
    // Object the selected behaviour works on.
    public final Object target;

    /**
     * Builds fresh parts on each call; the adapter here wraps an Option, so it carries kind 13.
     */
    public static final AdComponents createDefault() {
        return new AdComponents(new RequestHandler(), new ResponseParser(), new TaskAdapter(new Option(4)),
                new RetryPolicy(2), new Option(3), new CachePolicy(3));
    }

    @Override
    public void run() {
        // Kind 1 ends the session and kind 20 reapplies the holder's current state to itself.
        // Every kind other than 1, 2 and 20 reaches the default, which requires a ListenerHub
        // target.
        switch (kind) {
            case 1:
                ((RequestSession) target).finish();
                return;
            case 2:
                // The window manager variant has nothing to run.
                return;
            case 20:
                final StateHolder stateHolder = ((StateHolder) target);
                stateHolder.apply(stateHolder.state);
                return;
            default:
                final ListenerHub hub = ((ListenerHub) target);
                hub.listeners.notifyListeners(LifecycleListener::onRun);
                return;
        }
    }

    /**
     * Reports elapsed time, not the start: with j of 1000 and a clock of 1250 it logs 250, passing
     * null for the three middle detail arguments.
     */
    @Override
    public void logTiming(int i, long j, String str) {
        ((AdRequestConfig) target).logEvent(i, System.currentTimeMillis() - j, null, null, null, str);
    }

    /**
     * Writes the record into the given database, which must be a SQLiteDatabase; the return value
     * is always null.
     */
    @Override
    public Object applyDatabase(Object db) {
        final DbRecord record = ((DbRecord) target);
        DbWriter.apply((SQLiteDatabase) db, record);
        return null;
    }

    @Override
    public PendingResult immediateFuture() {
        return com.google.android.gms.internal.ads.t0_2.c(null);
    }

    /**
     * Uses the same elapsed-time rule as logTiming: a start of 400 at a clock of 900 records 500.
     */
    @Override
    public void recordDuration(int i, long j) {
        ((AdRequestConfig) target).logDuration(i, System.currentTimeMillis() - j);
    }

    @Override
    public void applyDisplay(DisplayTarget displayTarget) {
        // Kind 2 only; hands the window manager's default display to the caller's target.
        WindowManager wm = ((WindowManager) target);
        displayTarget.setDisplay(wm.getDefaultDisplay());
    }

    @Override
    public void onCallback(Object app, EventSink uid) {
        final PlaybackTarget playbackTarget = (PlaybackTarget) app;
    }

    @Override
    public void clear() {
        // Kind 21 notifies listeners, kind 26 drops the session and every other kind drops the
        // controller. The last two run under the same holder monitor that onSuccess takes, so a
        // clear cannot interleave with a replacement.
        switch (kind) {
            case 21:
                final ListenerHub hub = ((ListenerHub) target);
                hub.listeners.notifyListeners(LifecycleListener::onClear);
                return;
            case 26:
                synchronized (((SessionHolder) target)) {
                    ((SessionHolder) target).session = null;
                    return;
                }
            default:
                synchronized (((ControllerHolder) target)) {
                    ((ControllerHolder) target).controller = null;
                    return;
                }
        }
    }

    @Override
    public void dispatch(Object listener) {
        // The listener argument is cast per kind, so callers must pass the listener type paired
        // with this adapter's target. Every unlisted kind falls to the default, which expects an
        // AdState target.
        switch (kind) {
            case 5:
                ((PlaybackTarget) listener).setValue(((ValueHolder) target).value);
                return;
            case 11:
                final EngineEvent event = ((EngineEvent) listener);
                AdLog.debug("Releasing engine reference.");
                ((EngineHandle) target).engine.release();
                return;
            case 12:
                final EngineResult engineResult = ((EngineResult) listener);
                // The engine result is not handled here: a task built from this adapter and the
                // result runs on the shared background executor. This branch requires that
                // executor to be a ThreadExecutor.
                final TaskExecutor executor = AdExecutor.background;
                final CallbackTask task = new CallbackTask(this, engineResult);
                ((ThreadExecutor) executor).execute(task);
                return;
            case 16:
                // The exception message, possibly null, becomes the detail of an error created
                // with code 12.
                final Exception error = ((AdLoadException) target);
                ((ErrorListener) listener).onError(KeysetUtils.createError(12, error.getMessage(), null));
                return;
            case 17:
                final AdEvent adEvent = ((AdEvent) target);
                ((EventReceiver) listener).receive(adEvent);
                return;
            case 18:
                final ErrorInfo errorInfo = ((ErrorInfo) target);
                // The delegate is looked up on every dispatch, and when get returns null the error
                // is dropped. A remote or null-pointer failure is logged rather than thrown to the
                // caller.
                final Object delegate = ((DelegatingListener) listener).delegate.get();
                if (delegate != null) {
                    try {
                        ((RemoteListener) delegate).notifyError(errorInfo);
                    } catch (RemoteException e) {
                        AdLog.warn("#007 Could not call remote method.", e);
                    } catch (NullPointerException nullpointerexception) {
                        AdLog.error("NullPointerException occurs when invoking a method from a delegating listener.",
                                nullpointerexception);
                    }
                }
                return;
            case 19:
                final RewardData rewardData = ((RewardData) target);
                ((RewardListener) listener).onReward(rewardData);
                return;
            default:
                AdState adState = ((AdState) target);
                ((StateListener) listener).onState(adState);
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 15:
                final String url = ((String) result);
                final ImpressionTracker tracker = ((ImpressionTracker) target);

                final UrlPinger pinger = tracker.pinger;
                final UrlExpander expander = tracker.expander;
                final AdResponse ad = tracker.ad;
                final AdConfig config = tracker.config;

                final List<String> urls = expander.expand(ad, config, false, "",
                        url, config.extras);

                final DeviceUtils deviceUtils = AdServices.instance.deviceUtils;
                // Pings in mode 2 when DeviceUtils supports the tracker's context, otherwise in
                // mode 1.
                final int mode = DeviceUtils.isSupported(((ImpressionTracker) target).context) ? 2 : 1;
                pinger.ping(urls, mode);

                return;
            case 22:
                final AdResponse response = ((AdResponse) result);
                // Stats change only while the flag is on. Code and timestamp come from the same
                // response but are written under separate locks, so a reader holding one lock may
                // see a new code alongside the old timestamp.
                if (AdSettings.shared.flags.get(AdFlags.statsEnabled).booleanValue()) {
                    final ResponseStats stats = ((StatsCollector) target).stats;
                    final int code = ((ResponseInfo) response.body.payload).code;
                    synchronized (stats.codeLock) {
                        stats.code = code;
                    }
                    final ResponseStats stats1 = ((StatsCollector) target).stats;
                    final long timestamp = ((ResponseInfo) response.body.payload).timestamp;
                    synchronized (stats1.timestampLock) {
                        stats1.timestamp = timestamp;
                    }
                }
                return;
            case 26:
                final Session session = ((Session) result);
                // Stops the old session before storing and starting the new one, all inside the
                // holder's monitor, so clear and a concurrent success must wait.
                synchronized (((SessionHolder) target)) {
                    if (((SessionHolder) target).session != null) {
                        ((SessionHolder) target).session.stop();
                    }
                    ((SessionHolder) target).session = session;
                    ((SessionHolder) target).session.start();
                    return;
                }
            default:
                final Controller controller = ((Controller) result);
                // Stores and starts the controller while holding the holder's monitor, the same
                // lock that clear takes.
                synchronized (((ControllerHolder) target)) {
                    ((ControllerHolder) target).controller = controller;
                    ((ControllerHolder) target).controller.start();
                    return;
                }
        }
    }

    @Override
    public Object getConfig() {
        // Kind 7 returns the stored config. Every other kind reads the flag_configuration
        // preference and falls back to the string {} when it is absent.
        switch (kind) {
            case 7:
                return ((ConfigHolder) target).config;
            default:
                return ((FlagStore) target).prefs.getString("flag_configuration", "{}");
        }
    }

    @Override
    public long nextTimestamp() {
        // Long.MIN_VALUE means a loader has nothing pending, so it is skipped and the result is
        // the earliest of the rest. Values 500, MIN_VALUE and 300 give 300, while an empty array
        // or all MIN_VALUE leave MAX_VALUE and return MIN_VALUE.
        long min = Long.MAX_VALUE;
        final Loader[] decks = (Loader[]) target;
        for (Loader loader : decks) {
            long nextTimestamp = loader.nextTimestamp();
            if (nextTimestamp != Long.MIN_VALUE) {
                min = Math.min(min, nextTimestamp);
            }
        }
        if (min == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return min;
    }

    @Override
    public AdapterInfo fetchResult() throws AdapterException {
        // A RemoteException from the adapter surfaces as an AdapterException wrapping it; the
        // adapter field must hold a RemoteAdapter.
        final AdapterWrapper wrapper = ((AdapterWrapper) target);
        try {
            return ((RemoteAdapter) wrapper.adapter).getInfo();
        } catch (RemoteException e) {
            throw new AdapterException(e);
        }
    }

    @Override
    public DataSource toStream() {
        return new ByteSource(((byte[]) target));
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 15 ignores failures. Every other kind is treated as a StatsCollector and may record
        // a code parsed from the message.
        switch (kind) {
            case 15:
                return;
            default:
                if (AdSettings.shared.flags.get(AdFlags.statsEnabled).booleanValue() && th.getMessage() != null) {
                    // Only messages that fully match the pattern update the code; group 1 is
                    // parsed as an int. A failure without a message leaves it as it is.
                    final Matcher matcher = StatsCollector.CODE_PATTERN.matcher(th.getMessage());
                    if (matcher.matches()) {
                        final String group = matcher.group(1);
                        final ResponseStats stats = ((StatsCollector) target).stats;
                        final int parseInt = Integer.parseInt(group);
                        synchronized (stats.codeLock) {
                            stats.code = parseInt;
                        }
                    }
                }
                return;
        }
    }

    @Override
    public boolean runUntil(long l) {
        // Runs the loaders in rounds, each finding the earliest pending timestamp and running
        // every loader due at it. With loaders at 300, 300 and 500, both 300 loaders run, and if
        // either reports progress the round repeats with fresh timestamps. It stops when nothing
        // is pending or a round makes no progress, returning whether any round progressed.
        boolean bl = false;

        boolean sth;
        do {
            sth = false;

            final long next = nextTimestamp();
            if (next == Long.MIN_VALUE) {
                return bl;
            }

            final Loader[] loaders = (Loader[]) target;
            for (Loader loader : loaders) {
                if (loader.nextTimestamp() == next) {
                    // The non-short-circuit |= makes every due loader run, even after one has
                    // already reported progress.
                    sth |= loader.runUntil(l);
                }
            }

            bl |= sth;
        } while (sth);
        return bl;
    }

    @Override
    public PendingResult queryWithCallingUid(AdRequestParcel callback) {
        RemoteAdService service = ((RemoteAdService) ((LazyValue) ((RequestSession) target).serviceProvider).get());
        // Binder.getCallingUid yields this process's own uid when no incoming binder call is in
        // progress. It must run on the thread handling that call to pass the caller's uid.
        return service.query(callback, Binder.getCallingUid());
    }

    /**
     * Each constructor fixes kind by its target type. Kinds are not in declaration order: the Map
     * constructor at the end takes kind 10.
     */
    public TaskAdapter(ViewState target) {
        kind = 0;
        this.target = target;
    }

    public TaskAdapter(RequestSession target) {
        kind = 1;
        this.target = target;
    }

    public TaskAdapter(WindowManager target) {
        kind = 2;
        this.target = target;
    }

    public TaskAdapter(AdRequestConfig target) {
        kind = 3;
        this.target = target;
    }

    public TaskAdapter(com.google.android.gms.internal.ads.a_2 target) {
        kind = 4;
        this.target = target;
    }

    public TaskAdapter(ValueHolder target) {
        kind = 5;
        this.target = target;
    }

    public TaskAdapter(LayoutState target) {
        kind = 6;
        this.target = target;
    }

    public TaskAdapter(Loader[] target) {
        kind = 8;
        this.target = target;
    }

    public TaskAdapter(FlagStore target) {
        kind = 9;
        this.target = target;
    }

    public TaskAdapter(EngineHandle target) {
        kind = 11;
        this.target = target;
    }

    public TaskAdapter(EngineWrapper target) {
        kind = 12;
        this.target = target;
    }

    public TaskAdapter(Option target) {
        kind = 13;
        this.target = target;
    }

    public TaskAdapter(byte[] target) {
        kind = 14;
        this.target = target;
    }

    public TaskAdapter(ImpressionTracker target) {
        kind = 15;
        this.target = target;
    }

    public TaskAdapter(AdLoadException target) {
        kind = 16;
        this.target = target;
    }

    public TaskAdapter(AdEvent target) {
        kind = 17;
        this.target = target;
    }

    public TaskAdapter(ErrorInfo target) {
        kind = 18;
        this.target = target;
    }

    public TaskAdapter(RewardData target) {
        kind = 19;
        this.target = target;
    }

    public TaskAdapter(StateHolder target) {
        kind = 20;
        this.target = target;
    }

    public TaskAdapter(ListenerHub target) {
        kind = 21;
        this.target = target;
    }

    public TaskAdapter(StatsCollector target) {
        kind = 22;
        this.target = target;
    }

    /**
     * Shares its target type with kind 1 and differs only by kind 23, so run's case 1 branch does
     * not apply to this instance.
     */
    public TaskAdapter(RequestSession target, Extras extras) {
        kind = 23;
        this.target = target;
    }

    public TaskAdapter(DbRecord target) {
        kind = 24;
        this.target = target;
    }

    public TaskAdapter(AdapterWrapper target) {
        kind = 25;
        this.target = target;
    }

    public TaskAdapter(SessionHolder target) {
        kind = 26;
        this.target = target;
    }

    public TaskAdapter(ControllerHolder target) {
        kind = 27;
        this.target = target;
    }

    public TaskAdapter(NativeAssets target) {
        kind = 28;
        this.target = target;
    }

    public TaskAdapter(AdState target) {
        kind = 29;
        this.target = target;
    }

    public TaskAdapter(Map target) {
        kind = 10;
        this.target = target;
    }
}
