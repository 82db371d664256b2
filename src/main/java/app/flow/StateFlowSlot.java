/*
 * A slot whose state is null while free. compareAndSet claims a free slot by setting it to NONE,
 * and returns false if state is already set. reset frees the slot again.
 */
package app.flow;

import flowinternal.AbstractSlot;
import flowinternal.EmptyContinuations;
import coroutines.Continuation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateFlowSlot extends AbstractSlot {
  public static final AtomicReferenceFieldUpdater
  STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class, "_state");
  
  public volatile Object _state = null;
  
  @Override
  public boolean compareAndSet(Object state) {
    // Any non-null state, NONE or otherwise, counts as taken; the argument is not consulted.
    if ((this._state != null)) {
      return false;
    } else {
      this._state = StateFlowFactory.NONE;
      return true;
    }
  }
  
  public Continuation[] reset(Object state) {
    this._state = null;
    return EmptyContinuations.EMPTY;
  }
}
