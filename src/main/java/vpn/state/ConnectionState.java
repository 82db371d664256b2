/*
 * Connection lifecycle states; label lookup depends on this declaration order.
 */
package vpn.state;

public enum ConnectionState {
   STARTING,CONECTING,WAITING_NETWORK,AUTH_STARTING,AUTHENTICATING,
    AUTH_FAILED,AUTH_COMPLETED,CONNECTION_LOST,CONNECTED,RECONNECTING,DISCONNECTING,
    DISCONNECTED
}
