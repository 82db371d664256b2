/*
 * Static helpers shared across the app. They cover closing resources with suppressed exceptions,
 * adapting an Executor to a coroutine dispatcher, stretching an AnimatorSet to its longest child,
 * and looking up and failing over kotlinx serializers. They also include number conversions, an
 * instruction counter and value conversions for a small script engine. The methods hold no state
 * of their own. checkInstructionLimit keeps its count in the ScriptContext variable
 * "runtime.counter", so callers sharing one context share one budget. toJavaValue and toJavaMap
 * call each other to turn nested script objects and arrays into plain Java maps and lists.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import builtins.BuiltinSerials;
import builtins.SerializerLookup;

import support.NullChecks;

import script.ArrayValue;
import script.ArrayValueIterator;
import script.BooleanValue;
import script.Command;
import script.NumberValue;
import script.ObjectValue;
import script.ScriptIdentifier;
import script.ScriptValue;
import script.SentinelValue;
import script.SingletonValue;

import jsonimpl.DiscriminatorDecoder;

import engine.ScriptContext;

import modules.SerializerModule;

import platform.PlatformHolder;

import reflect.TypeClass;
import reflect.TypeToken;

import runtime.JsonFormat;

import serialization.DecodingStrategy;
import serialization.MissingFieldsException;
import serialization.SerializerNotFoundException;

import common.SerializerRegistry;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonObject;

import coroutines.Dispatcher;
import coroutines.ExecutorDispatcher;
import coroutines.ExecutorWrapper;

public class CoreUtils {

    public static final void addSuppressed(/* @NotNull */ Throwable th, /* @NotNull */ Throwable exception) {
        NullChecks.checkNotNullParameter(th, "<this>");
        NullChecks.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed rejects suppressing an exception onto itself, so that case is
        // skipped instead of passed to the platform implementation.
        if (th != exception) {
            PlatformHolder.implementation.addSuppressed(th, exception);
        }
    }

    public static final void closeFinally(Closeable closeable, Throwable th) {
        if (closeable == null) {
            return;
        }
        // With no pending exception, a failure from close() is the error to report, so it is
        // rethrown unchanged through sneakyThrow, checked exceptions included.
        if (th == null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
            return;
        }
        // With a pending exception, a close() failure is attached to it as suppressed so the
        // pending one stays the exception the caller sees.
        try {
            closeable.close();
        } catch (Throwable th2) {
            addSuppressed(th, th2);
        }
    }

    public static final Dispatcher asCoroutineDispatcher(/* @NotNull */ Executor executor) {
        // An ExecutorWrapper gets no new dispatcher: its own is handed back
        return executor instanceof ExecutorWrapper ? ((ExecutorWrapper) executor).dispatcher : new ExecutorDispatcher(executor);
    }

    /**
     * Inserts a zero-to-zero ValueAnimator at index 0 of the caller's list, so the list must be
     * mutable and is changed by this call.
     */
    public static void playTogetherWithDuration(AnimatorSet set, List<Animator> list) {
        long maxDuration = 0;
        for (int i = 0; i < list.size(); i++) {
            Animator animator = list.get(i);
            final long startDelay = animator.getStartDelay();
            // Each child ends at its start delay plus duration. For example, children of 100+300
            // ms and 0+250 ms give maxDuration 400.
            maxDuration = Math.max(maxDuration, startDelay + animator.getDuration());
        }

        // The filler animator runs as long as the latest-ending child, so the whole set spans at
        // least that long.
        Animator timer = ValueAnimator.ofInt(0, 0);
        timer.setDuration(maxDuration);
        list.add(0, timer);
        set.playTogether(list);
    }

    public static final <T> T decodeWithDiscriminator(/* @NotNull */ JsonFormat json, String str, JsonObject jsonObject, DecodingStrategy<T> strategy) {
        NullChecks.checkNotNullParameter(json, "<this>");
        NullChecks.checkNotNullParameter(str, "discriminator");
        // The decoder is given the strategy's own descriptor, and the strategy then reads the
        // value from jsonObject using str as the discriminator key.
        return (T) new DiscriminatorDecoder(json, jsonObject, str, strategy.getDescriptor()).decodeValue(strategy);
    }

    /* @NotNull */
    public static final KSerializer<Object> serializerForType(/* @NotNull */ final SerializerModule serializersModule, /* @NotNull */ final TypeToken kType) {
        NullChecks.checkNotNullParameter(serializersModule, "<this>");
        NullChecks.checkNotNullParameter(kType, "type");
        // Asks CompatHelper with the flag set to true, and only when it returns null resolves the
        // type's class to build the "not found" message.
        KSerializer<Object> serializer = CompatHelper.serializerFor(serializersModule, kType, true);
        if (serializer != null) return serializer;
        TypeClass<Object> typeClass = SerializerLookup.classOf(kType);
        NullChecks.checkNotNullParameter(typeClass, "<this>");
        NullChecks.checkNotNullParameter(typeClass, "<this>");
        throw new SerializerNotFoundException("Serializer for class '" + typeClass.getName() + "' is not found.\nMark the class as @Serializable or provide the serializer explicitly.");
    }

    /* @Nullable */
    public static final <T> KSerializer<T> serializerOrNull(/* @NotNull */ TypeClass<T> kClass) {
        NullChecks.checkNotNullParameter(kClass, "<this>");
        NullChecks.checkNotNullParameter(kClass, "<this>");
        // Looks in SerializerRegistry first and falls back to the built-in by-class map. The
        // result is null only when neither has an entry.
        KSerializer<T> serializer = (KSerializer<T>) SerializerRegistry.findSerializer(kClass);
        if (serializer == null) {
            serializer = (KSerializer<T>) BuiltinSerials.byClass.get(kClass);
        }
        return serializer;
    }

    /**
     * Always throws. The loop has no normal exit and ends by throwing once all 32 bit positions
     * are examined.
     */
    public static final void throwMissingFields(int mask, int bits, SerialDescriptor descriptor) {
        NullChecks.checkNotNullParameter(descriptor, "descriptor");
        ArrayList list = new ArrayList();
        // Bits set in bits but clear in mask are the missing elements. For example, mask 0b101
        // with bits 0b111 gives 0b010, so element 1 is reported.
        int mask2 = (~mask) & bits;
        int i = 0;
        while (true) {
            int i2 = i + 1;
            if ((mask2 & 1) != 0) {
                list.add(descriptor.getElementName(i));
            }
            // An unsigned shift keeps the sign bit from being copied back in, so bit 31 is tested
            // once and no bit is seen twice.
            mask2 = mask2 >>> 1;
            if (i2 >= 32) {
                String serialName = descriptor.getSerialName();
                NullChecks.checkNotNullParameter(list, "fieldNames");
                NullChecks.checkNotNullParameter(serialName, "serialName");
                // One missing name yields the singular "Field '...' is" message, and several yield
                // "Fields [..] are" with the list printed.
                String msg = (list.size() == 1 ? new StringBuilder().append("Field '").append((String) list.get(0)).append("' is required for type with serial name '").append(serialName).append("', but it was missing") : new StringBuilder().append("Fields ").append(list).append(" are required for type with serial name '").append(serialName).append("', but they were missing")).toString();
                throw new MissingFieldsException(msg, null);
            }
            i = i2;
        }
    }

    /**
     * Rounds toward zero, so -2.7 gives -2.0 and 2.7 gives 2.0. NaN becomes 0.0, while infinities
     * and signed zeros come back unchanged.
     */
    public static double truncate(double x) {
        if (Double.isNaN(x)) {
            return 0.0;
        }
        if (Double.isInfinite(x) || x == 0.0 || x == -0.0) {
            return x;
        }
        double sign = x > 0.0 ? 1 : -1;

        return sign * Math.floor(Math.abs(x));
    }

    /**
     * Rounds toward zero, reduces the magnitude modulo 2^32, reapplies the sign, then keeps the
     * low 32 bits through the long cast.
     */
    public static int toInt32(double x) {
        if (Double.isNaN(x) || Double.isInfinite(x) || x == 0.0) {
            return 0;
        }
        double sign = x > 0.0 ? 1 : -1;
        // For example, 4294967297.5 gives 1, -1.5 gives -1, and 3e9 gives 3000000000 as a long,
        // which becomes -1294967296 as an int.
        return (int) (long) (sign * (Math.floor(Math.abs(x)) % 4_294_967_296.0));
    }

    public static int checkInstructionLimit(ScriptContext context) {
        // Reads the shared counter and adds one. The exception is thrown before the store, so once
        // it fires the stored count stays at 1,000,000.
        final int currentVal = toInt32(context.getVariable("runtime.counter").getNumber() + 1.0);
        if (currentVal > 1_000_000) {
            throw new IllegalStateException("Instructions allowed exceeded");
        }
        context.setVariable("runtime.counter", new NumberValue((double) currentVal));

        return currentVal;
    }

    public static long toUint32(double x) {
        // Masks the signed result into an unsigned range, so -1.0 gives 4294967295.
        return toInt32(x) & 0xffffffffL;
    }

    /**
     * A null or empty id, or a number with no entry in Command.BY_ID, ends in
     * IllegalArgumentException. Non-numeric text fails earlier in Integer.parseInt with
     * NumberFormatException.
     */
    public static Command commandFromId(String commandId) {
        Command ret = null;
        if (commandId != null && !commandId.isEmpty())
            ret = Command.BY_ID.get(Integer.parseInt(commandId));
        if (ret == null) {
            throw new IllegalArgumentException(String.format("Unsupported commandId %s", commandId));
        }
        return ret;
    }

    /**
     * UNDEFINED maps to null, which list and map conversion use to drop an entry. The order of
     * checks matters: the EMPTY, object and array cases are tested before the number and string
     * fallbacks.
     */
    public static Object toJavaValue(ScriptValue value) {
        if (ScriptValue.UNDEFINED.equals(value)) {
            return null;
        }

        if (ScriptValue.EMPTY.equals(value)) {
            return "";
        }

        if (value instanceof ObjectValue) {
            return toJavaMap((ObjectValue) value);
        }

        if (value instanceof ArrayValue) {
            ArrayList<Object> list = new ArrayList<>();
            ArrayValueIterator arrayIterator = new ArrayValueIterator((ArrayValue) value);
            while (arrayIterator.hasNext()) {
                // Recurses per element, and undefined elements are skipped rather than stored as
                // null, so the list can be shorter than the array.
                Object listValue = toJavaValue((ScriptValue) arrayIterator.next());
                if (listValue != null) {
                    list.add(listValue);
                }
            }
            return list;
        }
        // Any value whose number form is not NaN is returned as that Double. Only the rest fall
        // through to their string form.
        if (!value.getNumber().isNaN()) {
            return value.getNumber();
        }
        return value.getString();
    }

    public static Map<String, Object> toJavaMap(final ObjectValue val) {
        HashMap<String, Object> ret = new HashMap<>();
        // Keys are copied into a list before iterating, so the loop does not walk the live key set
        // while getProperty runs.
        ArrayList<String> keySet = new ArrayList<>(val.properties.keySet());
        for (String key : keySet) {
            Object entryValue = toJavaValue(val.getProperty(key));
            if (entryValue != null) {
                ret.put(key, entryValue);
            }
        }
        return ret;
    }

    /**
     * These three checks differ only in the comparison: exact, at least or at most. Each throws
     * IllegalArgumentException naming the operation, the expected count and the actual count.
     */
    public static void requireParamCount(final String method, final int count, final List<ScriptValue> paramsList) {
        if (paramsList.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s",
                    method,
                    count,
                    paramsList.size()));
        }
    }

    public static void requireMinParamCount(final String method, final int count, final List<ScriptValue> paramsList) {
        if (paramsList.size() < count) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s",
                    method,
                    count,
                    paramsList.size()));
        }
    }

    public static void requireMaxParamCount(final String method, final int count, final List<ScriptValue> paramsList) {
        if (paramsList.size() > count) {
            throw new IllegalArgumentException(String.format("%s operation requires at most %s parameters found %s",
                    method,
                    count,
                    paramsList.size()));
        }
    }

    public static boolean isNonNegativeInteger(ScriptValue val) {
        if (val == null) return false;
        final Double fVal = val.getNumber();
        // True for values like 0 or 3.0, and false for NaN, negatives and fractions such as 2.5.
        return !fVal.isNaN() && fVal >= 0 && fVal.equals(Math.floor(fVal));
    }

    public static boolean equalValues(ScriptValue a, final ScriptValue b) {
        // Values of different classes are never equal, so a number and a string with the same text
        // compare as unequal.
        if (!a.getClass().equals(b.getClass())) {
            return false;
        }
        if (a instanceof SingletonValue || a instanceof SentinelValue) {
            return true;
        }

        if (a instanceof NumberValue) {
            // NaN is unequal to everything, itself included.
            if (Double.isNaN(a.getNumber()) || Double.isNaN(b.getNumber())) return false;
            return a.getNumber().equals(b.getNumber());
        }
        if (a instanceof ScriptIdentifier) {
            return a.getString().equals(b.getString());
        }

        if (a instanceof BooleanValue) {
            return a.getBoolean().equals(b.getBoolean());
        }

        // Any other kind, such as objects and arrays, is equal only when it is the same instance.
        return a == b;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
