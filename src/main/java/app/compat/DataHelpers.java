/*
 * Small helpers for JSON primitives, view-model coroutine scopes, kotlinx serializers for
 * primitives and collections, and top-k phrase ranking. The ranking part works over word arrays:
 * buildShingle joins a run of words, and computeRollingHash and modPow do arithmetic modulo one
 * fixed modulus. updateTopCandidates keeps a bounded heap of candidates. The serializer helpers
 * return shared built-in instances or wrap a given serializer, and nullable skips wrapping when
 * the descriptor is already nullable.
 */
package app.compat;

import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.ViewModel;

import ads.Candidate;
import ads.WordHasher;

import builtins.ByteSerial;
import builtins.IntSerial;
import builtins.ListSerial;
import builtins.LongSerial;
import builtins.MapSerial;
import builtins.OptionalSerial;
import builtins.ShortSerial;
import builtins.StringSerial;

import support.LogUtil;
import support.NullChecks;

import runtime.JobFactory;

import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonPrimitive;

import primitives.ByteCompanion;
import primitives.IntCompanion;
import primitives.LongCompanion;
import primitives.ShortCompanion;
import primitives.StringCompanion;

import preferences.MutablePreferenceSet;
import preferences.PreferenceSet;

import text.StringMatching;

import coroutinecontext.ContextSet;

import coroutines.JobBase;
import coroutines.Scope;

import dispatchers.MainDispatcherHolder;

public class DataHelpers {

    public static final PreferenceSet createPreferences() {
        return new MutablePreferenceSet(null, true, 1);
    }

    public static final Boolean toBooleanStrictOrNull(JsonPrimitive jsonPrimitive) {
        String str = jsonPrimitive.getContent();
        NullChecks.checkNotNullParameter(str, "<this>");
        // Content matching "true" or "false" maps to the Boolean. Any other content gives null
        // instead of throwing.
        if (StringMatching.matches(str, "true", true)) {
            return Boolean.TRUE;
        }
        if (StringMatching.matches(str, "false", true)) {
            return Boolean.FALSE;
        }
        return null;
    }

    public static final int toInt(JsonPrimitive jsonPrimitive) {
        String itemStr = jsonPrimitive.getContent();
        // Integer.parseInt throws NumberFormatException for content that is not a plain int, such
        // as "1.5" or "true".
        int c = Integer.parseInt(itemStr);
        return c;
    }

    public static final Scope viewModelScope(ViewModel viewModel) {
        // The scope is cached as a tag on the ViewModel, so repeated calls return the same scope.
        Scope scope = (Scope) viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (scope != null) {
            return scope;
        }
        // setTagIfAbsent returns whichever value ends up stored. If two callers race, both get the
        // first scope that was stored.
        Object tagged = viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new CloseableCoroutineScope(ContextSet.Element.Defaults.combine((JobBase) JobFactory.createJob(null, 1), MainDispatcherHolder.dispatcher.getImmediate())));
        NullChecks.checkNotNullExpressionValue(tagged, "setTagIfAbsent(\n        \u2026Main.immediate)\n        )");
        return (Scope) tagged;
    }

    /**
     * Keeps at most k candidates. Once the heap holds k entries, poll removes the entry at its
     * head each time the size goes over k.
     */
    public static void updateTopCandidates(final int k, final long id, final String phrase, final int frequency, final PriorityQueue<Candidate> maxHeap) {
        final Candidate p = new Candidate(id, phrase, frequency);

        if (maxHeap.size() == k) {
            // When full, a new entry is skipped if the head has a higher frequency or a higher id
            // than the new one.
            if (maxHeap.peek().frequency > frequency || maxHeap.peek().id > id) {
                return;
            }
        }
        // A candidate already present by equals is not added twice.
        if (!maxHeap.contains(p)) {
            maxHeap.add(p);
            if (maxHeap.size() > k) {
                maxHeap.poll();
            }
        }
    }

    /**
     * Here end is a count of words, not an index: the result joins words[start] through
     * words[start+end-1] with single spaces.
     */
    public static String buildShingle(String[] words, int start, int end) {
        // Too few words after start logs a message and returns the empty string.
        if (words.length < start + end) {
            LogUtil.log("Unable to construct shingle");
            return "";
        }

        StringBuilder sh = new StringBuilder();
        int i = start;

        while (i < end + start - 1) {
            sh.append(words[i]).append(' ');
            i += 1;
        }
        sh.append(words[end + start - 1]);
        return sh.toString();
    }

    public static long computeRollingHash(String[] words, int start, int end) {
        // Each word hash is offset and reduced by the modulus. The running value is multiplied by
        // the base and added to the next word's term, all modulo the same modulus, over words[0]
        // to words[end-1].
        long h = ((long) WordHasher.hash(words[0]) + 2147483647L) % 1073807359L;

        int i = 1;
        while (i < end) {
            h = (((long) WordHasher.hash(words[i]) + 2147483647L) % 1073807359L + h * 16785407L % 1073807359L) % 1073807359L;
            i++;
        }
        return h;
    }

    /**
     * Squares the base and halves the exponent on each call, and the recursion ends at i == 1. For
     * example, modPow(k, 5) becomes modPow(k², 2) times k, then modPow(k⁴, 1) times k, which is
     * k⁵.
     */
    public static long modPow(long k, int i) {
        if (i == 1) {
            return k;
        }

        // Check if the power is even or odd
        if ((i & 1) == 0) {
            return modPow(k * k % 1073807359L, i >> 1) % 1073807359L;
        }
        // An odd exponent loses its low bit in the halving, so one extra factor of k is multiplied
        // back in.
        return modPow(k * k % 1073807359L, i >> 1) % 1073807359L * k % 1073807359L;
    }

    public static final KSerializer<Byte> byteSerializer(ByteCompanion companion) {
        return ByteSerial.instance;
    }

    public static final KSerializer<Integer> intSerializer(IntCompanion companion) {
        return IntSerial.instance;
    }

    public static final KSerializer<Long> longSerializer(LongCompanion companion) {
        return LongSerial.instance;
    }

    public static final KSerializer<Short> shortSerializer(ShortCompanion companion) {
        return ShortSerial.instance;
    }

    public static final <K, V> KSerializer<Map<K, V>> mapSerializer(KSerializer<K> kSerializer, KSerializer<V> kSerializer2) {
        return new MapSerial<>(kSerializer, kSerializer2, 1);
    }

    public static final <T> KSerializer<T> nullable(KSerializer<T> kSerializer) {
        NullChecks.checkNotNullParameter(kSerializer, "<this>");
        // An already nullable serializer is returned as is, so nullable applied twice does not
        // wrap twice.
        if (kSerializer.getDescriptor().isNullable()) {
            return kSerializer;
        }
        return new OptionalSerial<>(kSerializer);
    }

    public static final KSerializer<String> stringSerializer(StringCompanion companion) {
        return StringSerial.instance;
    }

    public static final <T> KSerializer<List<T>> listSerializer(KSerializer<T> kSerializer) {
        return new ListSerial<>(kSerializer, 0);
    }

}
