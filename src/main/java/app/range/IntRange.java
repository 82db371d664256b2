/*
 * Inclusive int range with step 1 whose equality treats every empty range as equal, with hashCode
 * kept consistent with that rule.
 */
package app.range;

public final class IntRange extends IntProgression {

    public static final IntRange NO_RANGE = null;

    /**
     * Start 1 above end 0 makes this range empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    /**
     * Instantiates a new Int range.
     *
     * @param start        the start
     * @param endInclusive the end inclusive
     */
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Empty ranges such as 1..0 and 5..2 compare equal whatever their bounds are.
            if (isEmpty() && ((IntRange) other).isEmpty()) return true;
            return first == ((IntRange) other).first && last == ((IntRange) other).last;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All empty ranges share -1 so that equal ranges hash alike; a non-empty one such as 2..3
        // hashes to 31*2+3 = 65.
        if (isEmpty()) return -1;
        return (31 * first) + last;
    }


    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }

}
