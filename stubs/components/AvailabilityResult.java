// Stand-in for Firebase components' Provider of a deferred component (not served here; the app
// calls it by the name components.AvailabilityResult): the component once it is available.
package components;

public interface AvailabilityResult {
    Object get();
}
