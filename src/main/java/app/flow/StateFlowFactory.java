/*
 * Holds the NONE and PENDING symbols and builds state flows, replacing a null initial value with
 * NullValue.NULL.
 */
package app.flow;

import internal.Symbol;
import flowinternal.NullValue;

final public class StateFlowFactory {
  public static final Symbol NONE = new Symbol("NONE");
  public static final Symbol PENDING = new Symbol("PENDING");
  public static <T> MutableStateFlow<T> MutableStateFlow(T value) {
    return new StateFlowImpl<>(((value == null)? NullValue.NULL:value));
  }
}
