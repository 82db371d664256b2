/*
 * Holds the TLS settings for a proxy hop: the SNI host name, a version string and an optional
 * custom payload. The layout matches the HTTP proxy entity: a checked full constructor, a masked
 * constructor that substitutes defaults, and a no-arg constructor that sets every bit. equals,
 * hashCode and toString use all four fields.
 */
package app.profile;

import checks.NullChecks;

import hashing.HashUtils;

import java.io.Serializable;

/**
 * The fields are public and mutable, and hashCode reads them live.
 */
public final class ProfileProxySslEntity implements Serializable {
   public String hostSni;
   public String versionSsl;
   public boolean isSslCustomPayload;
   public String customPayloadSsl;

   /**
    * A null in any of the three strings makes the constructor throw; the boolean is unchecked.
    */
   public ProfileProxySslEntity(String hostSni, String versionSsl, boolean isSslCustomPayload, String customPayloadSsl) {
      NullChecks.checkParameterNotNull(hostSni, "hostSni");
      NullChecks.checkParameterNotNull(versionSsl, "versionSSl");
      NullChecks.checkParameterNotNull(customPayloadSsl, "customPayloadSSL");
      this.hostSni = hostSni;
      this.versionSsl = versionSsl;
      this.isSslCustomPayload = isSslCustomPayload;
      this.customPayloadSsl = customPayloadSsl;
   }

   // Each set bit of mask picks the default for the matching argument; a clear bit keeps the argument.
   public ProfileProxySslEntity(String hostSni, String versionSsl, boolean isSslCustomPayload, String customPayloadSsl, int mask) {
      // A set bit picks "" or false, and a clear bit gives the argument passed in.
      this((mask & 1) != 0 ? "" : hostSni,
            (mask & 2) != 0 ? "" : versionSsl,
            (mask & 4) != 0 ? false : isSslCustomPayload,
            (mask & 8) != 0 ? "" : customPayloadSsl);
   }
   /**
    * Mask 15 sets all four bits, giving three empty strings and false, so the nulls passed here
    * never reach the checks.
    */
   public ProfileProxySslEntity() {
      this(null, null, false, null, 15);
   }

	@Override

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProfileProxySslEntity)) {
         return false;
      } else {
         ProfileProxySslEntity entity = (ProfileProxySslEntity)other;
         // Compares the fields in declaration order and returns false at the first difference.
         if (!NullChecks.areEqual(this.hostSni, entity.hostSni)) {
            return false;
         } else if (!NullChecks.areEqual(this.versionSsl, entity.versionSsl)) {
            return false;
         } else if (this.isSslCustomPayload != entity.isSslCustomPayload) {
            return false;
         } else {
            return NullChecks.areEqual(this.customPayloadSsl, entity.customPayloadSsl);
         }
      }
   }

	@Override

   public int hashCode() {
      // hostSni and customPayloadSsl use String.hashCode directly, while versionSsl goes through
      // HashUtils.mix. All three rely on the constructor's non-null rule. For a default instance
      // hostHash is 0, because "".hashCode() is 0.
      int hostHash = this.hostSni.hashCode() * 31;
      int versionHash = HashUtils.mix(this.versionSsl, hostHash, 31);
      int payloadFlag = this.isSslCustomPayload ? 1 : 0;
      int payloadHash = this.customPayloadSsl.hashCode();
      // The payload hash is added after the final multiply, so it lands in the low-order position
      // of the result.
      return (versionHash + payloadFlag) * 31 + payloadHash;
   }

	@Override

   public String toString() {
      // The labels written here ("versionSSl", "isSSLCustomPayload", "customPayloadSSL") differ in
      // case from the field names, so parsers of this text must match these exact labels.
      StringBuilder builder = new StringBuilder("ProfileProxySslEntity(hostSni=");
      builder.append(this.hostSni);
      builder.append(", versionSSl=");
      builder.append(this.versionSsl);
      builder.append(", isSSLCustomPayload=");
      builder.append(this.isSslCustomPayload);
      builder.append(", customPayloadSSL=");
      builder.append(this.customPayloadSsl);
      builder.append(')');
      return builder.toString();
   }
}
