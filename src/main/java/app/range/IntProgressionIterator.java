/*
 * Walks an arithmetic progression from first toward last, inclusive, one int per nextInt call; the
 * constructor decides once whether any element exists, and nextInt ends the walk after returning
 * the element equal to last.
 */
package app.range;

import collections.PrimitiveIntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends PrimitiveIntIterator {
    public final int step;

    public final int last;

    public boolean hasRemaining;

    public int next;

    /**
     * Instantiates a new Int progression iterator.
     *
     * @param first the first
     * @param last  the last
     * @param step  the step
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // A positive step needs first <= last, and any other step needs first >= last; for example
        // (5, 1, 1) is empty.
        this.hasRemaining = (step > 0 ? first <= last : first >= last);
        // When empty, next is set to last so that the first nextInt call takes the last branch and
        // throws NoSuchElementException.
        this.next = this.hasRemaining ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public int nextInt() {
        int i = this.next;
        // Reaching last ends the walk: for example (1, 5, 2) yields 1, 3 and 5, then hasRemaining
        // becomes false.
        if (i == this.last) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        } else {
            this.next += this.step;
        }
        return i;
    }
}
