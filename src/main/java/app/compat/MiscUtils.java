/*
 * Helpers for a lifecycle-bound coroutine scope, key-template lookup, null-tolerant equality,
 * required-value checks and HashMap sizing. lifecycleScopeOf creates at most one scope per
 * Lifecycle through a compare-and-set loop. findKeyTemplate reads the shared KeyRegistry map under
 * the registry's class lock and rethrows a lookup failure without declaring it.
 */
package app.compat;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

import ads.rewarded.KeyRegistry;
import ads.KeyTemplate;

import support.NullChecks;

import runtime.JobFactory;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

import coroutinecontext.ContextSet;

import coroutines.JobBase;

import common.SerializerRegistry;

import dispatchers.MainDispatcherHolder;

public class MiscUtils {

    public static final LifecycleCoroutineScope lifecycleScopeOf(LifecycleOwner owner) {
        NullChecks.checkNotNullParameter(owner, "$this$lifecycleScope");
        // Casts the owner to ComponentActivity, so any other LifecycleOwner fails with
        // ClassCastException.
        Lifecycle ar = ((ComponentActivity) owner).getLifecycle();
        NullChecks.checkNotNullExpressionValue(ar, "lifecycle");

        while (true) {
            LifecycleCoroutineScopeImpl lsc = (LifecycleCoroutineScopeImpl) ar.mInternalScopeRef.get();

            if (lsc != null) {
                return lsc;
            }
            LifecycleCoroutineScopeImpl nlsc = new LifecycleCoroutineScopeImpl(ar, ContextSet.Element.Defaults.combine((JobBase) JobFactory.createJob(null, 1), MainDispatcherHolder.dispatcher.getImmediate()));
            // Only the thread whose compare-and-set succeeds launches and returns its new scope. A
            // losing thread loops and returns the scope that won.
            if (ar.mInternalScopeRef.compareAndSet(null, nlsc)) {
                // Starts the registration of the new scope on the main dispatcher
                SerializerRegistry.launchCoroutine(nlsc, MainDispatcherHolder.dispatcher.getImmediate(), 0, new androidx.lifecycle.t_2(nlsc, null), 2, null);
                return nlsc;
            }
        }

    }

    public static KeyTemplate findKeyTemplate(String str) {
        try {
            Logger logger = KeyRegistry.logger;

            ConcurrentMap<String, KeyTemplate> m;
            Map<String, KeyTemplate> templates;
            synchronized (KeyRegistry.class) {
                m = KeyRegistry.keyTemplates;
                templates = Collections.unmodifiableMap(m);
            }
            // An unknown name throws GeneralSecurityException. It is caught below and rethrown
            // unchanged but undeclared.
            if (!templates.containsKey(str)) {
                throw new GeneralSecurityException(str.length() != 0 ? "cannot find key template: ".concat(str) : new String("cannot find key template: "));
            }

            synchronized (KeyRegistry.class) {
                templates = Collections.unmodifiableMap(m);
            }
            return templates.get(str);
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        if (obj1 == obj2) return true;
        // A null first argument equals only a null second one, which the identity check above
        // already covers.
        if (obj1 == null) return false;
        return obj1.equals(obj2);
    }
    
    public static <T> void requireNonNullWithName(T object, Class<T> name) {
        if (object == null) throw new IllegalStateException(name.getCanonicalName() + " must be set");
    }

    /**
     * Picks a capacity that holds expectedSize at a 0.75 load factor. For example, 12 gives 17 and
     * 2 gives 3, and negatives come back unchanged.
     */
    public static final int hashMapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((((float) expectedSize) / 0.75f) + 1.0f);
        }
        // Sizes of 2^30 and up cap at Integer.MAX_VALUE, so the float division cannot overflow the
        // int.
        return Integer.MAX_VALUE;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
