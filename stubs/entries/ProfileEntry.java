// Stand-in for Google DataTransport's TransportContext (not served here; called
// entries.ProfileEntry): the backend a batch of events is scheduled for.
package entries;

public final class ProfileEntry {
    public final String backendName;

    public ProfileEntry(String backendName) {
        this.backendName = backendName;
    }
}
