package k9;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 under its R8 name: implementers write m(), callers may use either.
 */
@SuppressWarnings("rawtypes")
public interface l_2 extends Function1 {
    Object m(Object value);

    @Override
    default Object invoke(Object value) {
        return m(value);
    }
}
