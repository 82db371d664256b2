package functions;

/** kotlin.jvm.functions.Function1 under the name the cymetix readers use. */
public interface Func1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
