// Stand-in for Firebase components' Deferred (not served here; called components.NativeCallbacks):
// a component that arrives later, told to its listeners.
package components;

public interface NativeCallbacks {
    void whenAvailable(AvailabilityListener listener);

    interface AvailabilityListener {
        void onNativeComponentAvailable(AvailabilityResult result);
    }
}
