package lambdas;

import kotlin.jvm.internal.Lambda;

/**
 * kotlin.jvm.internal.Lambda under the name the cymetix lambdas extend. Raw, like the Func0/Func1
 * those lambdas implement raw, so both reach kotlin.Function the same way.
 */
@SuppressWarnings("rawtypes")
public abstract class FunctionBase extends Lambda {
    public FunctionBase(int arity) {
        super(arity);
    }
}
