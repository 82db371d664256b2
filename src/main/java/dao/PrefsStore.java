/*
 * Gives a Context access to two preference stores: a Preferences DataStore named "settingsGeral",
 * reached through a property delegate, and the app's default SharedPreferences file. Static keys
 * name the entries that the separate suspend lambdas write: the selected profile ID, debug mode,
 * the last config message and the last profiles directory. A nested parser splits configuration
 * text into lines.
 */
package dao;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class PrefsStore {

    public final Context context;
    public final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreHolder;

    public static final KProperty[] dataStoreDelegates;
    public static final ConfigLinesParser companion;
    public static final Preferences.Key<Long> profileSelectedKey;
    public static final Preferences.Key<Boolean> debugModeKey;
    public static final Preferences.Key<String> lastMessageKey;
    public static final Preferences.Key<String> profilesDirKey;

    // Reference to the delegated dataStore property, used when reading the DataStore.
    static {
        // Reflected reference to the "dataStore" property; getDataStore passes element 0 to the
        // delegate's getValue.
        dataStoreDelegates = new KProperty[]{
                Reflection.property1(new PropertyReference1Impl(PrefsStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0))
        };
        // Shared parser instance; the null marker argument only selects the constructor.
        companion = new ConfigLinesParser(null);
        
        profileSelectedKey = new Preferences.Key<>("profileSelected");
        // The stored name "modoDebug" differs from the field name; changing any of these strings
        // leaves values saved under the old name unread.
        debugModeKey = new Preferences.Key<>("modoDebug");
        lastMessageKey = PreferencesKeys.stringKey("lastMessageForConfig");
        profilesDirKey = PreferencesKeys.stringKey("dirToSaveProfilesLastUriOpened");
    }

    public PrefsStore(Context context) {
        this.context = context;
        // IO dispatcher plus a SupervisorJob, so one failed child job does not cancel the scope
        // the DataStore runs in.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        // The migrations function returns an empty list for any context, so no earlier preference
        // data is migrated into this store.
        dataStoreHolder = PreferenceDataStoreDelegateKt.preferencesDataStore("settingsGeral", null, ctx -> CollectionsKt.emptyList(), scope);
    }

    /**
     * Obtém o DataStore de preferências
     */
    public final DataStore<Preferences> getDataStore(Context context) {
        return dataStoreHolder.getValue(context, dataStoreDelegates[0]);
    }

    public final SharedPreferences getDefaultPreferences() {
        // Opens the file named packageName + "_preferences", the name Android uses for an app's
        // default shared preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
    
    public final boolean isAdsDisabled() {
        // A missing key reads as false, so ads count as enabled until the flag is written.
        return getDefaultPreferences().getBoolean("disableAdsKey", false);
    }

    /**
     * Classe interna para parsing de linhas de configuração
     */
    public static final class ConfigLinesParser {
        public ConfigLinesParser(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Divide o conteúdo, sem espaços nas pontas, em linhas; devolve lista vazia se estiver em branco
         */
        public final List<String> splitLines(String content) {
            // Example: "  a\nb \n" trims to "a\nb" and yields [a, b]. Blank input yields an empty
            // list. Inner lines are not trimmed, so "a\r\nb" gives "a\r" and "b".
            String trimmed = StringsKt.trim(content).toString();
            return !StringsKt.isBlank(trimmed)
                    ? StringsKt.split(trimmed, new String[]{"\n"}, false, 0)
                    : CollectionsKt.emptyList();
        }
    }
}
