/*
 * Contract for filling the application object's injected fields; BaseApplication.onCreate calls
 * it.
 */
package app.di;

import com.evnetec.sksplus.SksPlusApp;

public interface AppInjector {
  void injectSksPlusApp(SksPlusApp instance);
}
