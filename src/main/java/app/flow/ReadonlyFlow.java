/*
 * Wraps another flow and forwards each collect call, with its collector and continuation, straight
 * to it.
 */
package app.flow;

import coroutines.Continuation;
import jobs.Job;

public final class ReadonlyFlow<T> implements Flow<T>, FlowProducer {
  public final Flow<T> flow;
  
  public ReadonlyFlow(Flow<? extends T> flow, Job job) {
    this.flow = (Flow<T>) flow;
  }
  
  @Override
  public Object collect(FlowCollector flowCollector, Continuation continuation) {
    return flow.collect(flowCollector, continuation);
  }
}
