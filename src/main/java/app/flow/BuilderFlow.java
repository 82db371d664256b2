/*
 * A Flow whose behaviour is the stored block, which takes the collector and a continuation; the
 * constructor narrows the wildcard-typed block through a raw Function2 cast.
 */
package app.flow;

import coroutines.Continuation;
import functions.Function2;
import lang.Unit;

public final class BuilderFlow<T> extends AbstractFlow<T> {
  public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

  public BuilderFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> block) {
    this.block = (Function2<FlowCollector<? super T>,
                  Continuation<? super Unit>,Object>)(Function2) block;
  }
}
