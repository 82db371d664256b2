/*
 * Exposes API, one shared builder that creates SignInClient instances configured with NoOptions.
 */
package app.signin;

import clientapi.ClientApi;

import com.google.android.gms.common.api.Scope;

import signinclient.SignInClient;

public final class SignInConstants {

   public static final ClientApi.ClientBuilder<SignInClient, NoOptions> API = new SignInClientBuilder();

   public SignInConstants() {
   }

   static {

      new Scope("profile");
      new Scope("email");
   }
}
