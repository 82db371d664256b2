/*
 * A one-argument function that returns its argument unchanged, shared as INSTANCE and built with
 * arity 1.
 */
package app.flow;

import functions.Function1;
import lambdas.Lambda;

public final class IdentityLambda extends Lambda<Object> implements Function1<Object, Object> {
  public static final IdentityLambda INSTANCE = new IdentityLambda();

  @Override
  public final Object invoke(Object value) {
    return value;
  }
  public IdentityLambda() {
    super(1);
  }
}
