package app.util;

import app.compat.UnsignedComparisons;

import app.coroutine.ContinuationImpl;

import app.coroutine.ThreadContextKt;

import checks.NullChecks;

import collections.ArrayCollection;

import collections.EmptyReadOnlyList;

import continuations.Continuation;

import continuations.CoroutineContext;

import dispatch.CoroutineContexts;

import dispatch.ResumableTask;

import dispatch.UndispatchedCompletion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

import results.ResultKt;

import serialization.SerializerLookup;

import text.RadixChecks;

import unsigned.UnsignedInt;

import unsigned.UnsignedLong;

@SuppressWarnings("unused")
public class ExcludeRoutes {


    public static final <T> ArrayList<T> arrayListOf(T... elements) {
        // With no elements this returns a fresh list instead of wrapping the empty array.
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true));
    }

    @SuppressWarnings("SameParameterValue")
    public static void require(boolean requirement, String errorMessage, Object... formatArgs) {
        if (requirement == false) {
            // Throws IllegalStateException, not IllegalArgumentException. errorMessage is a format
            // string, so a literal % must be written as %%.
            throw new IllegalStateException(String.format(errorMessage, formatArgs));
        }
    }

    /**
     * Returns the index of the last item in the list or -1 if the list is empty.
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        NullChecks.checkParameterNotNull(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    /**
     * Returns the set of serial names for the given descriptor.
     */
    public static final Set<String> getSerialNames(SerialDescriptor serialDescriptor) {
        return SerializerLookup.serialNamesOf(serialDescriptor);
    }

    /**
     * Returns a list containing only the specified object.
     */
    public static final <T> List<T> listOfOne(T element) {
        List<T> singletonList = Collections.singletonList(element);
        NullChecks.checkExpressionNotNull(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Returns a new list containing the given elements.
     */
    public static final <T> List<T> listOf(T... elements) {
        return elements.length == 0 ? new ArrayList<T>() : new ArrayList<T>(new ArrayCollection(elements, true));
    }


    /**
     * Optimizes and returns the read-only list.
     * When the list is empty, returns the shared empty list; with exactly one element,
     * a singleton list from [listOfOne]; otherwise the list itself.
     */
    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1)
                return (List<T>) list;
            else
                return listOfOne(list.get(0));
        } else {
            return EmptyReadOnlyList.INSTANCE;
        }
    }


    /**
     * Resumes [continuation] with the result held by [task], either a failure or a success value.
     * When [useMode] is set, the delegate is resumed inside its thread context.
     */
    public static final <T> void resumeWithResult(ResumableTask<? super T> task, Continuation<? super T> continuation, boolean useMode) {
        // The state is taken once, and both the failure and success reads use that same object.
        Object state = task.takeState();
        Throwable cause = task.getExceptionalResult(state);
        Object result;
        if (cause != null) {
            // A failure is wrapped, so resumeWith always receives a single result object.
            result = ResultKt.createFailure(cause);
        } else {
            result = task.getSuccessfulResult(state);
        }
        if (useMode) {
            // useMode requires a ContinuationImpl; any other continuation fails this cast.
            ContinuationImpl continuationImpl = (ContinuationImpl) continuation;
            Continuation delegate = continuationImpl.delegate;
            Object value = continuationImpl.countOrElement;
            CoroutineContext context = delegate.getContext();
            Object updated = ThreadContextKt.updateThreadContext(context, value);
            // A completion is tracked only when thread context elements were actually installed.
            UndispatchedCompletion completion = updated != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContexts.updateUndispatchedCompletion(delegate, context, updated) : null;
            try {
                continuationImpl.delegate.resumeWith(result);
            } finally {
                // Runs in finally so the thread context is restored even if resumeWith throws.
                // When a completion exists, clearThreadContext decides whether the restore is
                // still due.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, updated);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Throws an [ArithmeticException] when an index overflow occurs.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Parses the string as an unsigned int in the given radix, or returns null if it is not a valid representation.
     */
    public static final UnsignedInt parseUIntOrNull(String _this, int radix) {
        NullChecks.checkParameterNotNull(_this, "<this>");
        RadixChecks.checkRadix(radix);
        int length = _this.length();
        if (length == 0) return null;
        int result = 0;
        char firstChar = _this.charAt(0);
        int start;
        // A first character below '0' is treated as a sign. Only '+' followed by at least one more
        // character is accepted.
        if (NullChecks.compare(firstChar, 48) < 0) {
            if (length == 1 || firstChar != '+')
                return null;
            start = 1;
        } else {
            start = 0;
        }
        // Unsigned int maximum divided by 36, safe to multiply by any radix
        int limitBeforeMul = 119304647;

        for (; start < length; start++) {
            int digit = Character.digit((int) _this.charAt(start), radix);
            if (digit < 0)
                return null;
            if (UnsignedComparisons.compareInts(result, limitBeforeMul) > 0) {
                // The exact limit has already been computed, so exceeding it means overflow.
                if (limitBeforeMul != 119304647)
                    return null;
                // Computed once, as the unsigned maximum divided by the actual radix. For radix 10
                // this is 4294967295 / 10 = 429496729.
                limitBeforeMul = (int) ((-1 & 0xffffffffL) / (0xffffffffL & radix));
                if (UnsignedComparisons.compareInts(result, limitBeforeMul) > 0)
                    return null;
            }
            int product = result * radix;
            result = digit + product;
            // An unsigned sum smaller than product means it wrapped. For example, 4294967290 + 6
            // wraps to 0.
            if (UnsignedComparisons.compareInts(result, product) < 0)
                return null;
        }
        // Values above Integer.MAX_VALUE are kept as negative int bit patterns.
        return new UnsignedInt(result);
    }

    /**
     * Parses the string as an unsigned decimal long, or returns null if it is not a valid representation.
     */
    public static final UnsignedLong parseULongOrNull(String _this) {
        NullChecks.checkParameterNotNull(_this, "<this>");
        NullChecks.checkParameterNotNull(_this, "<this>");
        RadixChecks.checkRadix(10);
        int length = _this.length();
        if (length != 0) {
            char firstChar = _this.charAt(0);
            int start;
            if (NullChecks.compare(firstChar, 48) < 0) {
                if (length == 1 || firstChar != '+')
                    return null;
                start = 1;
            } else {
                start = 0;
            }
            long radix = 10;
            long result = 0L;
            // Unsigned long maximum divided by 36, safe to multiply by any radix
            long limitBeforeMul = 512409557603043100L;
            while (true) {
                if (start >= length) {
                    return new UnsignedLong(result);
                }
                int next = start + 1;
                int digit = Character.digit((int) _this.charAt(start), 10);
                if (digit < 0) {
                    break;
                }
                if (UnsignedComparisons.compareLongs(result, limitBeforeMul) > 0) {
                    if (limitBeforeMul != 512409557603043100L) {
                        break;
                    }
                    if (radix < 0L) {
                        if (UnsignedComparisons.compareLongs(-1L, radix) < 0) {
                            limitBeforeMul = 0L;
                        } else {
                            limitBeforeMul = 1L;
                        }
                    } else {
                        // Unsigned division of 2^64 - 1 built from signed operations. For radix
                        // 10, (Long.MAX_VALUE / 10) << 1 = 1844674407370955160.
                        long quotient = Long.MAX_VALUE / radix << 1;
                        // The leftover 2^64 - 1 - 18446744073709551600 = 15 is at least 10, so the
                        // limit becomes 1844674407370955161.
                        limitBeforeMul = quotient + (UnsignedComparisons.compareLongs(-1L - quotient * radix, radix) >= 0 ? 1 : 0);
                    }
                    if (UnsignedComparisons.compareLongs(result, limitBeforeMul) > 0) {
                        break;
                    }
                }
                long product = result * radix;
                result = (digit & 0xffffffffL) + product;
                // Same wrap check as the int parser, applied to unsigned longs.
                if (UnsignedComparisons.compareLongs(result, product) < 0) {
                    break;
                }
                start = next;
            }
        }
        return null;
    }

    public static final boolean isOneOrTwo(int _this) {
        return _this == 1 || _this == 2;
    }
}
