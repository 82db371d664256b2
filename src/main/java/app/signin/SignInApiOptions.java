/*
 * Marker type joining sign-in clients to ClientApi.Client, with no members of its own.
 */
package app.signin;

import clientapi.ClientApi;

public interface SignInApiOptions extends ClientApi.Client {
}
