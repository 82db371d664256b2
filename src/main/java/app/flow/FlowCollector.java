/*
 * Receives values one at a time through a suspending emit call.
 */
package app.flow;

import coroutines.Continuation;
import lang.Unit;

public interface FlowCollector<T> {
  
  java.lang.Object emit(T value, Continuation<? super Unit> $completion);
}
