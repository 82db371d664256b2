/*
 * Holds the settings for one HTTP proxy hop: host and port, optional login, an optional custom
 * request payload and a flag to ignore the proxy's reply. The full constructor rejects null
 * strings. The masked constructor swaps in a default for each argument whose bit is set and then
 * delegates to the full one. The no-arg constructor passes mask 255, so every field takes its
 * default. equals, hashCode and toString each read all eight fields in declaration order.
 */
package app.profile;

import checks.NullChecks;

import hashing.HashUtils;

import java.io.Serializable;

/**
 * Fields are public and mutable, and equals and hashCode read them live, so changing a field after
 * an instance is stored as a hash key changes its hash.
 */
public final class ProfileProxyHttpEntity implements Serializable {
   public String proxyIp;
   public int proxyPort;
   public boolean isProxyAuth;
   public String proxyUser;
   public String proxyPasswd;
   public boolean isCustomPayload;
   public String customPayload;
   public boolean isIgnoreProxyResponse;

   /**
    * All four strings are checked before anything is assigned, so a null makes the constructor
    * throw. The port and flags take any value, with no range check.
    */
   public ProfileProxyHttpEntity(String proxyIp, int proxyPort, boolean isProxyAuth, String proxyUser, String proxyPasswd, boolean isCustomPayload, String customPayload, boolean isIgnoreProxyResponse) {
      NullChecks.checkParameterNotNull(proxyIp, "proxyIp");
      NullChecks.checkParameterNotNull(proxyUser, "proxyUser");
      NullChecks.checkParameterNotNull(proxyPasswd, "proxyPasswd");
      NullChecks.checkParameterNotNull(customPayload, "customPayload");
      this.proxyIp = proxyIp;
      this.proxyPort = proxyPort;
      this.isProxyAuth = isProxyAuth;
      this.proxyUser = proxyUser;
      this.proxyPasswd = proxyPasswd;
      this.isCustomPayload = isCustomPayload;
      this.customPayload = customPayload;
      this.isIgnoreProxyResponse = isIgnoreProxyResponse;
   }

   // Each set bit of mask picks the default for the matching argument; a clear bit keeps the argument.
   public ProfileProxyHttpEntity(String proxyIp, int proxyPort, boolean isProxyAuth, String proxyUser, String proxyPasswd, boolean isCustomPayload, String customPayload, boolean isIgnoreProxyResponse, int mask) {
      // A set bit gives "" for a string (or the payload template for bit 64), and a clear bit
      // gives the string passed in.
      this((mask & 1) != 0 ? "" : proxyIp,
            (mask & 2) != 0 ? 8192 : proxyPort,
            (mask & 4) != 0 ? false : isProxyAuth,
            (mask & 8) != 0 ? "" : proxyUser,
            (mask & 16) == 0 ? proxyPasswd : "",
            (mask & 32) != 0 ? false : isCustomPayload,
            (mask & 64) != 0 ? "CONNECT [host_port] [protocol][crlf][crlf]" : customPayload,
            (mask & 128) == 0 ? isIgnoreProxyResponse : false);
   }
   /**
    * Mask 255 sets all eight bits, so every null passed here is replaced before the null checks
    * run. The result is an empty host, user and password, port 8192, a template payload and false
    * flags.
    */
   public ProfileProxyHttpEntity() {
      this(null, 0, false, null, null, false, null, false, 255);
   }

	@Override

   public boolean equals(Object other) {
      // Identity short-cut; the field-by-field chain below stops at the first mismatch.
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileProxyHttpEntity)) {
         return false;
      } else {
         ProfileProxyHttpEntity entity = (ProfileProxyHttpEntity)other;
         if (!NullChecks.areEqual(this.proxyIp, entity.proxyIp)) {
            return false;
         } else if (this.proxyPort != entity.proxyPort) {
            return false;
         } else if (this.isProxyAuth != entity.isProxyAuth) {
            return false;
         } else if (!NullChecks.areEqual(this.proxyUser, entity.proxyUser)) {
            return false;
         } else if (!NullChecks.areEqual(this.proxyPasswd, entity.proxyPasswd)) {
            return false;
         } else if (this.isCustomPayload != entity.isCustomPayload) {
            return false;
         } else if (!NullChecks.areEqual(this.customPayload, entity.customPayload)) {
            return false;
         } else {
            return this.isIgnoreProxyResponse == entity.isIgnoreProxyResponse;
         }
      }
   }

	@Override

   public int hashCode() {
      // Calls proxyIp.hashCode() directly, so it relies on the non-null rule the constructor
      // enforces; a null assigned later to the public field would throw here.
      int result = (this.proxyIp.hashCode() * 31 + this.proxyPort) * 31;
      int authFlag = this.isProxyAuth ? 1 : 0;
      // Each string is folded into the running value through HashUtils.mix with multiplier 31, and
      // each flag adds 1 or 0 before the next multiply.
      int userHash = HashUtils.mix(this.proxyUser, (result + authFlag) * 31, 31);
      int passwdHash = HashUtils.mix(this.proxyPasswd, userHash, 31);
      int payloadFlag = this.isCustomPayload ? 1 : 0;
      int payloadHash = HashUtils.mix(this.customPayload, (passwdHash + payloadFlag) * 31, 31);
      int ignoreFlag = this.isIgnoreProxyResponse ? 1 : 0;
      // The last flag is added without a further multiply, so flipping only isIgnoreProxyResponse
      // changes the hash by exactly 1.
      return payloadHash + ignoreFlag;
   }

	@Override

   public String toString() {
      // Gives one line of name=value pairs, for example "ProfileProxyHttpEntity(proxyIp=,
      // proxyPort=8192, ...)" for a default instance; the password is included as stored.
      StringBuilder builder = new StringBuilder("ProfileProxyHttpEntity(proxyIp=");
      builder.append(this.proxyIp);
      builder.append(", proxyPort=");
      builder.append(this.proxyPort);
      builder.append(", isProxyAuth=");
      builder.append(this.isProxyAuth);
      builder.append(", proxyUser=");
      builder.append(this.proxyUser);
      builder.append(", proxyPasswd=");
      builder.append(this.proxyPasswd);
      builder.append(", isCustomPayload=");
      builder.append(this.isCustomPayload);
      builder.append(", customPayload=");
      builder.append(this.customPayload);
      builder.append(", isIgnoreProxyResponse=");
      builder.append(this.isIgnoreProxyResponse);
      builder.append(')');
      return builder.toString();
   }
}
