// Stand-in for Google Play services' Task (not served here; called tasks.Task): the outcome of an
// asynchronous call.
package tasks;

public interface Task {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
