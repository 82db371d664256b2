/*
 * A suspending collect that feeds a flow's values to the given collector.
 */
package app.flow;

import coroutines.Continuation;
import lang.Unit;

public interface FlowProducer<T> {
  
  public abstract Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
