/*
 * Holds a single constant, DEFAULT_CAPACITY, fixed at zero.
 */
package app.flow;

final public class FlowDefaults {
  public static final int DEFAULT_CAPACITY = 0;
}
