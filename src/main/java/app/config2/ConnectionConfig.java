/*
 * Declares a connection settings type built from host, port, user, pass and SSL options.
 */
package app.config2;

public class ConnectionConfig {

    public ConnectionConfig(String host, String port, String user, String pass, boolean sslEnabled) {
    }

    public ConnectionConfig(String host, String port, String user, String pass, String agent, String path, boolean sslEnabled, int timeout, int retries) {

    }

}
