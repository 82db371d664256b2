package concurrent;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;

/** kotlin.concurrent.thread (with its defaults mask) under the name CymeTixThread calls. */
public final class Threads {
    private Threads() {
    }

    /**
     * thread$default: bit 1 start, 2 isDaemon, 4 contextClassLoader, 8 name, 16 priority take
     * their defaults (true, false, null, null, -1) when set in mask.
     */
    public static Thread startThread(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority, Function0<?> block, int mask) {
        // The bit order is tied to the parameter order of kotlin.concurrent.thread. A shifted bit
        // would default the wrong argument.
        if ((mask & 1) != 0) {
            start = true;
        }
        if ((mask & 2) != 0) {
            isDaemon = false;
        }
        if ((mask & 4) != 0) {
            contextClassLoader = null;
        }
        if ((mask & 8) != 0) {
            name = null;
        }
        if ((mask & 16) != 0) {
            priority = -1;
        }
        // The block's result is dropped so the thread gets a Unit-returning lambda. A priority of
        // -1, or any value up to 0, leaves the thread's priority unchanged.
        return ThreadsKt.thread(start, isDaemon, contextClassLoader, name, priority, () -> {
            block.invoke();
            return Unit.INSTANCE;
        });
    }
}
