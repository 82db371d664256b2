// Stand-in for Google DataTransport's WorkInitializer (not served here; called
// scheduling.SyncWorker): schedules every stored backend context.
package scheduling;

import entries.ProfileEntry;

public final class SyncWorker {
    public final Store profileStore;
    public final Scheduler scheduler;

    public SyncWorker(Store profileStore, Scheduler scheduler) {
        this.profileStore = profileStore;
        this.scheduler = scheduler;
    }

    public interface Store {
        Iterable<ProfileEntry> all();
    }

    public interface Scheduler {
        void schedule(ProfileEntry entry, int attempt);
    }
}
