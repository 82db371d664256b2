/*
 * A flow whose current value can be read, written or compare-and-set.
 */
package app.flow;

public interface MutableStateFlow<T> extends Flow<T>, FlowProducer, FlowCollector {
  T getValue();
  
  void setValue(T value);
  
  public abstract boolean compareAndSet(T expect, T update);
}
