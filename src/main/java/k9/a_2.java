package k9;

import kotlin.jvm.functions.Function0;

/**
 * kotlin.jvm.functions.Function0 under its R8 name: implementers write b(), callers may use either.
 */
public interface a_2 extends Function0 {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
