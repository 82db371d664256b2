/*
 * On class load, assigns DEFAULT_CONCURRENCY and calls o_2.j with a property name, default 16 and
 * bounds 1 to Integer.MAX_VALUE.
 */
package app.flow;

import androidx.appcompat.widget.o_2;

final public class ConcurrencyDefaults {
  public static final int DEFAULT_CONCURRENCY;
  static {
    DEFAULT_CONCURRENCY = 0;
    String propertyName = "kotlinx.coroutines.flow.defaultConcurrency";
    int defaultValue = 16;
    o_2.j(propertyName, defaultValue, 1, Integer.MAX_VALUE);
  }
}
