// Stand-in for Google DataTransport's SynchronizationGuard critical section (not served here;
// called persistence.TaskProvider).
package persistence;

public interface TaskProvider {
    Object provide();
}
