/*
 * Keeps an in-memory list of log entries and republishes it as a numbered LogSnapshot on a state
 * flow after every change. logMessage and addEntry both go through appendEntry, which trims the
 * list and calls publish. Clearing empties the list and logs the device details again. A verbose
 * flag is read and written through the preferences data store, and this object's monitor guards
 * the list and the counter.
 */
package vpn.state;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.datastore.preferences.core.PreferencesKt;

import com.evnetec.sksplus.R;

import flows.GuardedFlow;
import kotlinx.coroutines.flow.FlowKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import domain.logger.LogConfig;
import domain.logger.LogItem;
import logger.LogSnapshot;

import dao.PrefsStore;
import dao.SetModoDebugSuspend;
import dao.ModoDebugErrorHandler;
import dao.ModoDebugFlow;

/*
la idea de la clase es manejar los logs
*/
public final class VpnLogger implements LogConfig {
  public final Context context;
  public final PrefsStore prefsStore;

  public final List<LogItem> logs = new ArrayList<>();
  public int logCounter = 0;
  /**
   * Field initialisers run before the constructor body, so the first snapshot takes counter 0 and
   * the next publish uses 1.
   */
  public final MutableStateFlow<LogSnapshot> snapshots = StateFlowKt.MutableStateFlow(new LogSnapshot(logCounter++, logs));
  public final Flow<Boolean> verboseEnabled;
  public final StateFlow<LogSnapshot> logFlow;

  public VpnLogger(Context context, PrefsStore prefsStore){
    this.context = context;
    this.prefsStore = prefsStore;
    this.verboseEnabled = new ModoDebugFlow(new GuardedFlow(prefsStore.getDataStore(prefsStore.context).getData(), new ModoDebugErrorHandler(null)));
    this.logFlow=FlowKt.asStateFlow(snapshots);
    // Runs last so that the log starts with the device and app version lines.
    logDeviceInfo();
  }

  @Nullable
  @Override
  public Object saveVerbose(boolean enabled,@NonNull Continuation<? super Unit> cont){
    Object saved=PreferencesKt.edit(prefsStore.getDataStore(prefsStore.context),
         new SetModoDebugSuspend(enabled,null) ,(Continuation) cont);
    // Follows the Kotlin suspend convention: it hands back the suspension marker if the edit
    // suspended, and Unit otherwise.
    return saved == CoroutineSingletons.COROUTINE_SUSPENDED ? saved : Unit.INSTANCE;
  }

  @NonNull
  @Override
  public Flow<LogSnapshot> getLogFlow(){
    return logFlow;
  }

  @NonNull
  @Override
  public Flow<Boolean> getVerboseFlow(){
    return verboseEnabled;
  }

  @Nullable
  @Override
  public synchronized Object clearLogs(@NonNull Continuation<? super Unit> cont){
    // Holding this monitor blocks concurrent appends while the list is rebuilt, and the nested
    // synchronized calls re-enter the same lock.
    logs.clear();
    logDeviceInfo();
    publish(logs);
    return Unit.INSTANCE;
  }

  @Override
  public void logMessage(LogLevel level,int messageRes,@NonNull String...args){
    // Copies the varargs array so the entry keeps its own array.
    appendEntry(new LogItem(level,messageRes,Arrays.copyOf(args,args.length),false));
  }

  @Override
  public void addEntry(@NonNull LogItem entry){
    appendEntry(entry);
  }

  public void logDeviceInfo(){
    LogLevel level=LogLevel.INFO;
    String[] strings={Build.BOARD,Build.BRAND,Build.MODEL,Build.VERSION.RELEASE,
         String.valueOf(Build.VERSION.SDK_INT)};
    logMessage(level,R.string.mobile_info,strings);
    String version;
    try{
      PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(),0);
      // Produces text such as "1.2 Build 12" from the package's version name and version code.
      version=String.format("%s Build %d",pi.versionName, (int) PackageInfoCompat.getLongVersionCode(pi));
    }catch (PackageManager.NameNotFoundException nameNotFoundException){
      version="error getting version";
    }
    logMessage(level,R.string.mobile_info2,version);
  }

  public synchronized void appendEntry(LogItem logItem){
    logs.add(logItem);

    // Trimming starts only past 1500 entries and cuts back to 1000, so it does not run on every
    // add. For example, the 1501st entry causes the 501 oldest to be removed.
    if(logs.size()>1500){
      while(logs.size()>1000){
        if(logs.isEmpty()) throw new NoSuchElementException("List is empty.");
        logs.remove(0);
      }
    }
    publish(logs);
  }

  public void publish(List<LogItem> items){
    synchronized (this){
      MutableStateFlow<LogSnapshot> snapshot=snapshots;
      LogSnapshot last;
      LogSnapshot next;
      // Each attempt takes a new counter value, so every published snapshot carries a new number
      // even though the same list object is passed.
      do {
        last=snapshot.getValue();
        next=new LogSnapshot(logCounter++,items);
      }while (!snapshot.compareAndSet(last,next));
    }
  }
}
