// Stand-in for Google DataTransport's SynchronizationGuard.CriticalSection (not served here; called
// sync.ActivityCallbacks.ResultListener).
package sync;

public final class ActivityCallbacks {
    private ActivityCallbacks() {
    }

    public interface ResultListener {
        Object call();
    }
}
