/*
 * Joins the SSH service injector with Hilt's service component contract; ServiceComponentImpl
 * implements both.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import sshservice.ServiceInjector;

public abstract class ServiceComponentBase implements
    ServiceInjector,
    ServiceComponent,
    GeneratedComponent {
}
