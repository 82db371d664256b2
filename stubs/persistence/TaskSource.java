// Stand-in for Google DataTransport's SynchronizationGuard critical section (not served here;
// called persistence.TaskSource).
package persistence;

public interface TaskSource {
    Object fetch();
}
