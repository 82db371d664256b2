/*
 * Exposes one component object of type T through getComponent.
 */
package app.util;

public interface ComponentManagerOwner<T> {
  T getComponent();
}
