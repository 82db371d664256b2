/*
 * Provides one shared scheduler of 20 daemon threads for timed work, plus a wrapper whose
 * cancelled flag lets a scheduled task be skipped when it fires. Because the threads are daemons,
 * pending timeouts do not keep the JVM running.
 */
package app.timeout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutService {

    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(20, new TimeoutThreadFactory());

    /**
     * Creates daemon threads named "TimeoutService-N".
     */
    private static class TimeoutThreadFactory implements ThreadFactory {
        /**
         * Atomic increment gives each created thread a distinct number even when threads are
         * created concurrently.
         */
        private AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            String name = "TimeoutService-" + counter.incrementAndGet();
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * Runs the wrapped task unless it has been cancelled.
     */
    public static class GuardedRunnable implements Runnable {
        public Runnable task;
        /**
         * Volatile so that a cancellation set on another thread is seen by the scheduler thread
         * before it runs the task.
         */
        public volatile boolean cancelled = false;

        @Override
        public void run() {
            // Cancellation only takes effect if it is set before this check; a task that is
            // already running is not stopped.
            if(!cancelled) {
                task.run();
            }
        }
    }
}
