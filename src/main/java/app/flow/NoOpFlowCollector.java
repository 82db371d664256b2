/*
 * A FlowCollector over any element type, with no state of its own.
 */
package app.flow;

import coroutines.Continuation;
import lang.Unit;

public final class NoOpFlowCollector implements FlowCollector<Object> {
  @Override
  public Object emit(Object value, Continuation<? super Unit> $completion) {
    throw null;
  }
}
