/*
 * Holds one saved SSH tunnel profile: server login, local listening port, the proxy type with its
 * HTTP and TLS proxy settings, DNS options, UDP gateway settings, an optional protection config
 * and a modification time. The full constructor requires every reference argument except protect
 * to be non-null. The no-arg constructor builds a ready-to-edit default, including default proxy
 * entities. equals and hashCode fold in every field, and toString gives only the server and port.
 */
package app.profile;

import checks.NullChecks;

import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.domain.model.ProxyType;

import hashing.HashUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * The fields are public and mutable, and equals and hashCode read them at call time.
 */
public final class ServerProfile implements Serializable {
   public long profileId;
   public String name;
   public String sshServer;
   public int sshPort;
   public String sshUser;
   public String sshPasswd;
   public String sshPublicKey;
   public int localPort;
   public boolean useCompression;
   public boolean disableTcpDelay;
   public ProxyType proxyType;
   public ProfileProxyHttpEntity proxyHttp;
   public ProfileProxySslEntity proxySsl;
   public boolean isDnsForward;
   public boolean isDnsCustom;
   public String[] dnsServers;
   public boolean useUdpgw;
   public String udpgwResolver;
   public ConfigProtect protect;
   public Date lastModified;

   /**
    * protect is the only reference parameter without a null check, so it is the only field that
    * may legitimately be null.
    */
   public ServerProfile(long profileId, String name, String sshServer, int sshPort, String sshUser, String sshPasswd, String sshPublicKey, int localPort, boolean useCompression, boolean disableTcpDelay, ProxyType proxyType, ProfileProxyHttpEntity proxyHttp, ProfileProxySslEntity proxySsl, boolean isDnsForward, boolean isDnsCustom, String[] dnsServers, boolean useUdpgw, String udpgwResolver, ConfigProtect protect, Date lastModified) {
      NullChecks.checkParameterNotNull(name, "name");
      NullChecks.checkParameterNotNull(sshServer, "sshServer");
      NullChecks.checkParameterNotNull(sshUser, "sshUser");
      NullChecks.checkParameterNotNull(sshPasswd, "sshPasswd");
      NullChecks.checkParameterNotNull(sshPublicKey, "sshPublicKey");
      NullChecks.checkParameterNotNull(proxyType, "proxyType");
      NullChecks.checkParameterNotNull(proxyHttp, "proxyHttp");
      NullChecks.checkParameterNotNull(proxySsl, "proxySsl");
      NullChecks.checkParameterNotNull(dnsServers, "dnsCustom");
      NullChecks.checkParameterNotNull(udpgwResolver, "udpgwResolver");
      NullChecks.checkParameterNotNull(lastModified, "lastModified");
      this.profileId = profileId;
      this.name = name;
      this.sshServer = sshServer;
      this.sshPort = sshPort;
      this.sshUser = sshUser;
      this.sshPasswd = sshPasswd;
      this.sshPublicKey = sshPublicKey;
      this.localPort = localPort;
      this.useCompression = useCompression;
      this.disableTcpDelay = disableTcpDelay;
      this.proxyType = proxyType;
      this.proxyHttp = proxyHttp;
      this.proxySsl = proxySsl;
      this.isDnsForward = isDnsForward;
      this.isDnsCustom = isDnsCustom;
      this.dnsServers = dnsServers;
      this.useUdpgw = useUdpgw;
      this.udpgwResolver = udpgwResolver;
      this.protect = protect;
      this.lastModified = lastModified;
   }

	@Override

   public String toString() {
      // The two-element array is copied to length 2, so String.format receives the server and port
      // as its arguments. A default profile prints ":22".
      String text = String.format("%s:%d", Arrays.copyOf(new Object[]{this.sshServer, Integer.valueOf(this.sshPort)}, 2));
      NullChecks.checkExpressionNotNull(text, "format(format, *args)");
      return text;
   }

   /**
    * The proxy entities are built with masks 255 and 15, the same masks their own no-arg
    * constructors use, so they equal freshly built defaults. lastModified is set to the current
    * time, so two defaults made at different milliseconds are not equal.
    */
   public ServerProfile() {
      this(0L, "", "", 22, "", "", "", 1080, false, false, ProxyType.PROXY_NONE, new ProfileProxyHttpEntity(null, 0, false, null, null, false, null, false, 255), new ProfileProxySslEntity(null, null, false, null, 15), false, false, new String[]{"8.8.4.4", "8.8.8.8"}, false, "127.0.0.1:7300", null, new Date());
   }

	@Override

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ServerProfile)) {
         return false;
      } else {
         ServerProfile profile = (ServerProfile)other;
         // Compares the fields in declaration order, including the nested proxy entities and
         // lastModified, and returns false at the first mismatch.
         if (this.profileId != profile.profileId) {
            return false;
         } else if (!NullChecks.areEqual(this.name, profile.name)) {
            return false;
         } else if (!NullChecks.areEqual(this.sshServer, profile.sshServer)) {
            return false;
         } else if (this.sshPort != profile.sshPort) {
            return false;
         } else if (!NullChecks.areEqual(this.sshUser, profile.sshUser)) {
            return false;
         } else if (!NullChecks.areEqual(this.sshPasswd, profile.sshPasswd)) {
            return false;
         } else if (!NullChecks.areEqual(this.sshPublicKey, profile.sshPublicKey)) {
            return false;
         } else if (this.localPort != profile.localPort) {
            return false;
         } else if (this.useCompression != profile.useCompression) {
            return false;
         } else if (this.disableTcpDelay != profile.disableTcpDelay) {
            return false;
         } else if (this.proxyType != profile.proxyType) {
            return false;
         } else if (!NullChecks.areEqual(this.proxyHttp, profile.proxyHttp)) {
            return false;
         } else if (!NullChecks.areEqual(this.proxySsl, profile.proxySsl)) {
            return false;
         } else if (this.isDnsForward != profile.isDnsForward) {
            return false;
         } else if (this.isDnsCustom != profile.isDnsCustom) {
            return false;
         } else if (!NullChecks.areEqual(this.dnsServers, profile.dnsServers)) {
            return false;
         } else if (this.useUdpgw != profile.useUdpgw) {
            return false;
         } else if (!NullChecks.areEqual(this.udpgwResolver, profile.udpgwResolver)) {
            return false;
         } else if (!NullChecks.areEqual(this.protect, profile.protect)) {
            return false;
         } else {
            return NullChecks.areEqual(this.lastModified, profile.lastModified);
         }
      }
   }

	@Override

   public int hashCode() {
      long id = this.profileId;
      // The 64-bit id is reduced to an int by XOR-ing its high and low halves. For example, id 0
      // gives 0, and id 2^32 gives 1.
      int nameHash = HashUtils.mix(this.name, (int)(id ^ id >>> 32) * 31, 31);
      int serverHash = HashUtils.mix(this.sshServer, nameHash, 31);
      int result = (serverHash + this.sshPort) * 31;
      int userHash = HashUtils.mix(this.sshUser, result, 31);
      int passwdHash = HashUtils.mix(this.sshPasswd, userHash, 31);
      int keyHash = HashUtils.mix(this.sshPublicKey, passwdHash, 31);
      result = (keyHash + this.localPort) * 31;
      result = (result + (this.useCompression ? 1 : 0)) * 31;
      result = (result + (this.disableTcpDelay ? 1 : 0)) * 31;
      // The nested entities contribute their own hashCode values, so any change to a proxy setting
      // changes the profile's hash.
      result = (this.proxyType.hashCode() + result) * 31;
      result = (this.proxyHttp.hashCode() + result) * 31;
      result = (this.proxySsl.hashCode() + result) * 31;
      result = (result + (this.isDnsForward ? 1 : 0)) * 31;
      // dnsServers is hashed by content through Arrays.hashCode.
      result = ((result + (this.isDnsCustom ? 1 : 0)) * 31 + Arrays.hashCode(this.dnsServers)) * 31;
      result = (result + (this.useUdpgw ? 1 : 0)) * 31;
      int resolverHash = HashUtils.mix(this.udpgwResolver, result, 31);
      ConfigProtect protect = this.protect;
      int protectHash;
      // protect may be null, and a null protect contributes 0.
      if (protect == null) {
         protectHash = 0;
      } else {
         protectHash = protect.hashCode();
      }

      // lastModified is added last without a multiply.
      return this.lastModified.hashCode() + (resolverHash + protectHash) * 31;
   }
}
