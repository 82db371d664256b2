/*
 * A two-argument function that returns NullChecks.areEqual of its arguments, shared as the single
 * INSTANCE and built with arity 2.
 */
package app.flow;

import checks.NullChecks;
import functions.Function2;
import lambdas.Lambda;

public final class EqualityLambda extends Lambda implements Function2 {
  public static final EqualityLambda INSTANCE = new EqualityLambda();
  
  @Override
  public Object invoke(Object p1, Object p2) {
    return NullChecks.areEqual(p1, p2);
  }
  public EqualityLambda() {
    super(2);
  }
}
