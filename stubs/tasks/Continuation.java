// Stand-in for Google Play services' tasks Continuation (not served here; called
// tasks.Continuation): turns a finished Task into a result.
package tasks;

public interface Continuation {
    Object then(Task task);
}
