package app.di;

import internal.GeneratedComponent;
import ssh.TunnelSshServiceInjector;

/**
 * Injector for the SSH tunnel service.
 */
public abstract class ServiceComponentBase implements
    TunnelSshServiceInjector,
    GeneratedComponent {
}
