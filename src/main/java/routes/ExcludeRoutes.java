package routes;

import java.util.List;

import kotlin.collections.ArraysKt;

/** kotlin.collections toMutableList under the name CymeTixThread calls. */
public final class ExcludeRoutes {
    private ExcludeRoutes() {
    }

    public static <T> List<T> toMutableList(T[] array) {
        return ArraysKt.toMutableList(array);
    }
}
