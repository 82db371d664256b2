package hashing;

/**
 * The hash step the data classes share: adds the value's hash to the running hash, then
 * multiplies.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * Example: hash 1, value hash 2, multiplier 31 gives 93. A null value throws, and overflow
     * wraps.
     */
    public static int mix(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
