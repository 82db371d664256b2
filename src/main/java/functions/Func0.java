package functions;

/** kotlin.jvm.functions.Function0 under the name the cymetix readers use. */
public interface Func0<R> extends kotlin.jvm.functions.Function0<R> {
}
