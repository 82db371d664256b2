/*
 * Holds one SSH connection profile as a mutable Profile2 subclass: server and credentials, a local
 * SOCKS5 port, an optional HTTP or SSL/TLS proxy stage, DNS and udpgw forwarding settings, plus
 * protection data and a modification time. validate(Context) checks the fields in a fixed order
 * and throws IllegalArgumentException with a localized message on the first failure, using
 * isValidHost and isValidUdpgwResolver as helpers. The same fields travel two other ways: through
 * an Android Parcel via writeToParcel and CREATOR, whose read order mirrors the write order, and
 * through kotlinx.serialization via the nested $serializer, which skips default values and
 * rebuilds missing ones through a presence-mask constructor. The default values are repeated in
 * the no-arg constructor, both mask constructors and serialize, and these copies must agree.
 */
package com.evnetec.sksplus.domain.model.profile;

import android.content.Context;
import android.os.Parcelable;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.domain.model.ProxyType;

import app.profile.Profile2;

import common.DateSerializer;
import common.Validators;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.Serializable;

/**
 * Serialized element indexes 0 to 19 follow the order used by childSerializers, deserialize,
 * serialize and the descriptor, not the field declaration order below: sshPort is element 3
 * although it is declared after sshPublicKey, and isDnsForward is element 13, ahead of
 * isDnsCustom.
 */
@Serializable
public final class ProfileSsh extends Profile2 {

    public long id;
    public String name;
    public String sshServer;
    public String sshUser;
    public String sshPasswd;
    public String sshPublicKey;
    /**
     * Defaults to 22; validate only demands a value above zero.
     */
    public int sshPort;
    /**
     * Defaults to 1080; validate does not check it.
     */
    public int socks5LocalPort;
    public boolean enableDataCompression;
    public boolean disableTcpDelay;
    /**
     * Selects which of proxyHttp or proxySsl validate inspects and what getTypeDescription
     * appends; both nested objects are kept, compared and serialized whichever type is chosen.
     */
    public ProxyType proxyType;
    public ProfileProxyHttp proxyHttp;
    public ProfileProxySsl proxySsl;
    public boolean isDnsCustom;
    public boolean isDnsForward;
    /**
     * When isDnsCustom is set, validate reads indexes 0 and 1, so the array needs at least two
     * entries; entries past the second are never checked.
     */
    public String[] dnsCustom;
    public boolean isUdpgwForward;
    public String udpgwResolver;
    /**
     * The only field that may be null: hashCode maps null to 0, the parcel writes a presence flag,
     * and the serializer uses a nullable wrapper.
     */
    public ConfigProtect configProtect;
    /**
     * Must be non-null for hashCode and writeToParcel, which call hashCode() and getTime() on it
     * without a null check.
     */
    public Date lastModified;

    // 无参构造函数，所有字段取默认值
    public ProfileSsh() {
        this(0L, "", "", 22, "", "", "", 1080, false, false, ProxyType.PROXY_NONE, 
             new ProfileProxyHttp(null, 0, false, null, null, false, null, false, 255), 
             new ProfileProxySsl(null, null, false, null, 15), true, true, 
             new String[]{"8.8.4.4", "8.8.8.8"}, false, "127.0.0.1:7300", null, new Date());
    }

    @Override // 获取配置 ID
    public long getId() { return id; }
    // 设置配置 ID
    @Override 
    public void setId(long value) { this.id = value; }

    @Override // 获取配置防护信息
    public ConfigProtect getConfigProtect() { return configProtect; }
    // 设置配置防护信息
    @Override
    public void setConfigProtect(ConfigProtect value) { this.configProtect = value; }

    // 设置配置最后修改时间
    @Override
    public void setLastModified(Date value) { this.lastModified = value; }

    @Override
    public Date getLastModified() { return lastModified; }

    @Override // 获取配置名称
    public String getName() { return name; }
    // 设置配置名称
    @Override public void setName(String value) { name = value; }

    @Override // 验证配置
    public void validate(Context context) {
        // Checks run in the order name, server, port, proxy, DNS, udpgw, and the first failure
        // throws; isBlank also rejects names made only of whitespace.
        if (StringsKt.isBlank(name)) {
            String message = context.getString(R.string.error_empty_name);
            throw new IllegalArgumentException(message.toString());
        }

        if (!isValidHost(sshServer)) {
            String message = context.getString(R.string.error_invalid_ssh_server);
            throw new IllegalArgumentException(message.toString());
        }

        // Only zero and negative values are rejected here; there is no upper bound check.
        if (!(sshPort > 0)) {
            String message = context.getString(R.string.error_invalid_ssh_port);
            throw new IllegalArgumentException(message.toString());
        }

        // 按代理类型序号校验：0 无代理，1 HTTP 代理，2 SSL/TLS
        switch (proxyType.ordinal()) {
            case 0:
                break;
            case 1: {
                String message = null;
                // The auth check is tried first, so a missing payload is reported only when
                // credentials pass or auth is off; with auth on, a blank username or password
                // alone is enough to fail.
                if (proxyHttp.proxyAuth && (StringsKt.isBlank(proxyHttp.username) || StringsKt.isBlank(proxyHttp.password))) {
                    String text = context.getString(R.string.error_empty_user_pass_proxy_http);
                    message = text.toString();
                } else if (proxyHttp.customPayloadEnabled && StringsKt.isBlank(proxyHttp.payload)) {
                    String text = context.getString(R.string.error_empty_payload);
                    message = text.toString();
                } else {
                    // Host and port are checked only when neither earlier HTTP check failed, and
                    // these two throw directly instead of going through message.
                    if (!isValidHost(proxyHttp.host)) {
                        String text = context.getString(R.string.error_invalid_proxy_server);
                        throw new IllegalArgumentException(text.toString());
                    }
                    if (!(proxyHttp.port > 0)) {
                        String text = context.getString(R.string.error_invalid_proxy_port);
                        throw new IllegalArgumentException(text.toString());
                    }
                }
                // A non-null message means the credential or payload check failed; the host and
                // port checks never reach this point with an error.
                if (message != null) {
                    throw new IllegalArgumentException(message);
                }
                break;
            }
            case 2: {
                String message = null;
                // For SSL/TLS only the SNI host is required, plus a payload when isPayloadEnabled;
                // no host or port of proxySsl is checked here.
                if (StringsKt.isBlank(proxySsl.sniHost)) {
                    String text = context.getString(R.string.error_empty_sni_host);
                    message = text.toString();
                } else if (proxySsl.isPayloadEnabled && StringsKt.isBlank(proxySsl.payload)) {
                    String text = context.getString(R.string.error_empty_payload);
                    message = text.toString();
                }
                if (message != null) {
                    throw new IllegalArgumentException(message);
                }
                break;
            }
        }

        boolean checkDnsCustom = true;
        // With isDnsCustom false the array is not read at all; with it true, both the first and
        // second entries must pass Validators.isIpAddress.
        if (isDnsCustom && (!Validators.isIpAddress(dnsCustom[0]) || !Validators.isIpAddress(dnsCustom[1]))) {
            checkDnsCustom = false;
        }

        if (!checkDnsCustom) {
            String message = context.getString(R.string.error_invalid_dns_custom);
            throw new IllegalArgumentException(message.toString());
        }

        boolean checkUdpgw = true;
        // udpgwResolver is checked only when udpgw forwarding is on, so any string passes while it
        // is off.
        if (isUdpgwForward) {
            String resolver = udpgwResolver;
            // Split on ';' with limit 0, meaning no limit: "a:1;b:2" gives two parts, and a
            // trailing ';' gives an extra empty part that later fails the "IP:port" check.
            List<String> resolvers = StringsKt.split(resolver, new String[]{";"}, false, 0);
            // With exactly one part, validating the whole string is the same as validating that
            // part.
            if (resolvers.size() > 1) {
                Iterator<String> it = resolvers.iterator();
                while (it.hasNext()) {
                    // Stops at the first invalid entry; one bad entry fails the whole list.
                    if (!isValidUdpgwResolver(it.next())) {
                        checkUdpgw = false;
                        break;
                    }
                }
            } else {
                checkUdpgw = isValidUdpgwResolver(resolver);
            }
        }

        if (!checkUdpgw) {
            String message = context.getString(R.string.error_invalid_udp_gateway);
            throw new IllegalArgumentException(message.toString());
        }
    }

    // 校验 "IP:端口" 形式的 udpgw 地址
    public final boolean isValidUdpgwResolver(String str) {
        List<String> split = StringsKt.split(str, new String[]{":"}, false, 0);
        try {
            return (split.size() == 2) && Validators.isIpAddress(split.get(0)) && Integer.parseInt(split.get(1)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final boolean isValidHost(String host) {
        // A host passes if it is an IP address per Validators or if it fully matches hostPattern;
        // a partial match is not enough because matches() is used rather than find().
        return Validators.isIpAddress(host) || Validators.hostPattern.matcher(host).matches();
    }

    @Override // 获取代理类型描述 字符串表示
    public String getTypeDescription() {
        String str = "";
        // Ordinal 0 leaves the suffix empty, ordinal 1 appends the HTTP label and ordinal 2 the
        // SSL/TLS label; any other ordinal throws NoWhenBranchMatchedException.
        switch (proxyType.ordinal()) {
            case 0:
                break;
            case 1:
                str = "+ Proxy Http";
                break;
            case 2:
                str = "+ SSL/TLS";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Produces "SSH + Proxy Http" or "SSH + SSL/TLS", and "SSH " with a trailing space when no
        // proxy is set; Arrays.copyOf only copies the two-element argument array.
        String format = String.format("%s %s", Arrays.copyOf(new Object[]{"SSH", str}, 2));
        return format;
    }

    // 用户名或密码为空且未设置公钥时返回 true
    @Override
    public boolean isValid() {
        // A non-blank sshPublicKey always makes this false; with no key, user "a" and an empty
        // password give true, and user "a" with password "b" gives false.
        return (StringsKt.isBlank(sshUser) || StringsKt.isBlank(sshPasswd)) && StringsKt.isBlank(sshPublicKey);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProfileSsh(id=").append(id).append(", name=").append(name).append(", sshServer=").append(sshServer).append(", sshPort=").append(sshPort).append(", sshUser=").append(sshUser).append(", sshPasswd=").append(sshPasswd).append(", sshPublicKey=").append(sshPublicKey).append(", socks5LocalPort=").append(socks5LocalPort).append(", enableDataCompression=").append(enableDataCompression).append(", disableTcpDelay=").append(disableTcpDelay).append(", proxyType=").append(proxyType).append(", proxyHttp=").append(proxyHttp).append(", proxySsl=").append(proxySsl).append(", isDnsForward=").append(isDnsForward).append(", isDnsCustom=").append(isDnsCustom).append(", dnsCustom=").append(Arrays.toString(dnsCustom)).append(", isUdpgwForward=").append(isUdpgwForward).append(", udpgwResolver=").append(udpgwResolver).append(", configProtect=").append(configProtect).append(", lastModified=").append(lastModified).append(')');
        return sb.toString();
    }

    /**
     * Uses the usual multiply-by-31 chain in a fixed field order; every object field except
     * configProtect is dereferenced, so a null name, server, credential, proxy, DNS array,
     * resolver or date throws NullPointerException.
     */
    public int hashCode() {
        long idValue = this.id;
        int hash = java.lang.Long.hashCode(idValue);
        // Example start: id 5 gives Long.hashCode 5, then (5 * 31 + name.hashCode()) * 31 before
        // sshServer is added.
        int result = ((hash * 31) + this.name.hashCode()) * 31;
        result = ((result + this.sshServer.hashCode()) * 31) + sshPort;
        result = (result * 31) + this.sshUser.hashCode();
        result = (result * 31) + this.sshPasswd.hashCode();
        result = (result * 31) + this.sshPublicKey.hashCode();
        result = (result * 31) + socks5LocalPort;
        // Booleans contribute 1 or 0 so that toggling a flag changes the hash.
        result = (result * 31) + (enableDataCompression ? 1 : 0);
        result = (result * 31) + (disableTcpDelay ? 1 : 0);
        result = (result * 31) + proxyType.hashCode();
        result = (result * 31) + proxyHttp.hashCode();
        result = (result * 31) + proxySsl.hashCode();
        result = (result * 31) + (isDnsForward ? 1 : 0);
        result = (result * 31) + (isDnsCustom ? 1 : 0);
        result = (result * 31) + Arrays.hashCode(dnsCustom);
        result = (result * 31) + (isUdpgwForward ? 1 : 0);
        result = (result * 31) + udpgwResolver.hashCode();
        // A null configProtect contributes 0 rather than throwing.
        result = (result * 31) + (configProtect == null ? 0 : configProtect.hashCode());
        result = (result * 31) + lastModified.hashCode();
        return result;
    }

    /**
     * Compares all twenty fields in the same order as hashCode and returns false at the first
     * difference.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProfileSsh)) return false;

        ProfileSsh profileSsh = (ProfileSsh) other;
        if (this.id != profileSsh.id) return false;
        if (!Intrinsics.areEqual(this.name, profileSsh.name)) return false;
        if (!Intrinsics.areEqual(this.sshServer, profileSsh.sshServer)) return false;
        if (sshPort != profileSsh.sshPort) return false;
        if (!Intrinsics.areEqual(this.sshUser, profileSsh.sshUser)) return false;
        if (!Intrinsics.areEqual(this.sshPasswd, profileSsh.sshPasswd)) return false;
        if (!Intrinsics.areEqual(this.sshPublicKey, profileSsh.sshPublicKey)) return false;
        if (socks5LocalPort != profileSsh.socks5LocalPort) return false;
        if (enableDataCompression != profileSsh.enableDataCompression) return false;
        if (disableTcpDelay != profileSsh.disableTcpDelay) return false;
        // Enum constants are singletons, so identity comparison is enough.
        if (proxyType != profileSsh.proxyType) return false;
        if (!Intrinsics.areEqual(this.proxyHttp, profileSsh.proxyHttp)) return false;
        if (!Intrinsics.areEqual(this.proxySsl, profileSsh.proxySsl)) return false;
        if (isDnsForward != profileSsh.isDnsForward) return false;
        if (isDnsCustom != profileSsh.isDnsCustom) return false;
        if (!Intrinsics.areEqual(this.dnsCustom, profileSsh.dnsCustom)) return false;
        if (isUdpgwForward != profileSsh.isUdpgwForward) return false;
        if (!Intrinsics.areEqual(this.udpgwResolver, profileSsh.udpgwResolver)) return false;
        if (!Intrinsics.areEqual(this.configProtect, profileSsh.configProtect)) return false;

        // Date equality means the same millisecond value, so two otherwise identical profiles
        // saved at different times are not equal.
        return Intrinsics.areEqual(this.lastModified, profileSsh.lastModified);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // Write order is a contract with CREATOR.createFromParcel, which reads the same fields in
        // the same sequence; adding, removing or reordering a write here needs the matching change
        // there.
        out.writeLong(this.id);
        out.writeString(this.name);
        out.writeString(this.sshServer);
        out.writeInt(this.sshPort);
        out.writeString(this.sshUser);
        out.writeString(this.sshPasswd);
        out.writeString(this.sshPublicKey);
        out.writeInt(this.socks5LocalPort);
        // Booleans travel as int 1 or 0; the reader treats any nonzero value as true.
        out.writeInt(this.enableDataCompression ? 1 : 0);
        out.writeInt(this.disableTcpDelay ? 1 : 0);
        // The enum is written by constant name and read back with valueOf, so renaming a constant
        // makes such a parcel fail with IllegalArgumentException, while reordering the constants
        // does not matter.
        out.writeString(this.proxyType.name());
        // Nested profiles are written inline with no null marker, so proxyHttp and proxySsl must
        // be non-null here.
        this.proxyHttp.writeToParcel(out, flags);
        this.proxySsl.writeToParcel(out, flags);
        out.writeInt(this.isDnsForward ? 1 : 0);
        out.writeInt(this.isDnsCustom ? 1 : 0);
        // writeStringArray records the length before the elements, which createStringArray relies
        // on when reading.
        out.writeStringArray(this.dnsCustom);
        out.writeInt(this.isUdpgwForward ? 1 : 0);
        out.writeString(this.udpgwResolver);
        // A 0 or 1 presence flag precedes configProtect so that the reader knows whether to expect
        // its fields.
        if (this.configProtect == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.configProtect.writeToParcel(out, flags);
        }
        // Stored as epoch milliseconds; the reader wraps the value in a new Date.
        out.writeLong(this.lastModified.getTime());
    }

    /**
     * Static holder built through the marker constructor; its serializer() is how callers reach
     * $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {}
        /**
         * Returns the shared singleton rather than building a new serializer on each call.
         */
        public kotlinx.serialization.KSerializer<ProfileSsh> serializer() {
            return $serializer.INSTANCE;
        }
        public Companion(DefaultConstructorMarker marker) {}
    }

    /**
     * Rebuilds a profile by reading values in exactly the order writeToParcel wrote them, then
     * passes them to the primary constructor.
     */
    public static final Parcelable.Creator<ProfileSsh> CREATOR = new Parcelable.Creator<ProfileSsh>() {
        @Override public ProfileSsh createFromParcel(android.os.Parcel parcel) {
            long id = parcel.readLong();
            String name = parcel.readString();
            String server = parcel.readString();
            int port = parcel.readInt();
            String user = parcel.readString();
            String pass = parcel.readString();
            String publicKey = parcel.readString();
            int localPort = parcel.readInt();
            boolean enableComp = parcel.readInt() != 0;
            boolean disableDelay = parcel.readInt() != 0;
            
            // Throws IllegalArgumentException if the stored name is not a current ProxyType
            // constant.
            com.evnetec.sksplus.domain.model.ProxyType type = com.evnetec.sksplus.domain.model.ProxyType.valueOf(parcel.readString());
            // Each nested CREATOR consumes its own fields from the same parcel, so these two calls
            // must stay between the proxy type and the DNS flags.
            com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp http = com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp.CREATOR.createFromParcel(parcel);
            com.evnetec.sksplus.domain.model.profile.ProfileProxySsl ssl = com.evnetec.sksplus.domain.model.profile.ProfileProxySsl.CREATOR.createFromParcel(parcel);
            
            // The read order isDnsForward then isDnsCustom matches both the write order and the
            // constructor's parameter order.
            boolean dnsFwd = parcel.readInt() != 0;
            boolean dnsCus = parcel.readInt() != 0;
            String[] dnsList = parcel.createStringArray();
            boolean udpgwFwd = parcel.readInt() != 0;
            String udpgwRes = parcel.readString();
            
            // A zero flag means no configProtect data follows, so nothing more is read for it.
            com.evnetec.sksplus.domain.model.ConfigProtect protect = 
                    (parcel.readInt() == 0) ? null : com.evnetec.sksplus.domain.model.ConfigProtect.CREATOR.createFromParcel(parcel);
            
            Date lastMod = new Date(parcel.readLong());
            
            return new ProfileSsh(
                    id, name, server, port, user, pass, publicKey, localPort,
                    enableComp, disableDelay, type, http, ssl,
                    dnsFwd, dnsCus, dnsList, udpgwFwd, udpgwRes,
                    protect, lastMod
            );
        }
        // Returns an array of nulls sized for the framework to fill.
        @Override public ProfileSsh[] newArray(int size) { return new ProfileSsh[size]; }
    };

    /**
     * Stores every argument as given, with no validation or copying; validate must be called
     * separately to enforce the rules above.
     */
    public ProfileSsh(long id, String name, String sshServer, int sshPort, String sshUser, String sshPasswd, String sshPublicKey, int socks5LocalPort, boolean enableDataCompression, boolean disableTcpDelay, com.evnetec.sksplus.domain.model.ProxyType proxyType, com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp proxyHttp, com.evnetec.sksplus.domain.model.profile.ProfileProxySsl proxySsl, boolean isDnsForward, boolean isDnsCustom, String[] dnsCustom, boolean isUdpgwForward, String udpgwResolver, com.evnetec.sksplus.domain.model.ConfigProtect configProtect, Date lastModified) {
        this.id = id; this.name = name; this.sshServer = sshServer; this.sshPort = sshPort; this.sshUser = sshUser; this.sshPasswd = sshPasswd; this.sshPublicKey = sshPublicKey; this.socks5LocalPort = socks5LocalPort; this.enableDataCompression = enableDataCompression; this.disableTcpDelay = disableTcpDelay; this.proxyType = proxyType; this.proxyHttp = proxyHttp; this.proxySsl = proxySsl; this.isDnsForward = isDnsForward; this.isDnsCustom = isDnsCustom; this.dnsCustom = dnsCustom; this.isUdpgwForward = isUdpgwForward; this.udpgwResolver = udpgwResolver; this.configProtect = configProtect; this.lastModified = lastModified;
    }

    // defaultsMask 中置位的参数改用默认值
    public ProfileSsh(long id, String name, String sshServer, int sshPort,
                      String sshUser, String sshPasswd, String sshPublicKey,
                      int socks5LocalPort, boolean enableDataCompression,
                      boolean disableTcpDelay, ProxyType proxyType,
                      ProfileProxyHttp proxyHttp, ProfileProxySsl proxySsl,
                      boolean isDnsForward, boolean isDnsCustom,
                      String[] dnsCustom, boolean isUdpgwForward,
                      String udpgwResolver, ConfigProtect configProtect,
                      Date lastModified, int defaultsMask) {
        // Each set bit replaces the matching argument with its default, bit 0 for id up to bit 19
        // for lastModified; for example a defaultsMask of 0x88 keeps every argument except
        // sshPort, which becomes 22, and socks5LocalPort, which becomes 1080.
        this((defaultsMask & 1) != 0 ? 0L : id,
                (defaultsMask & 2) != 0 ? "" : name,
                (defaultsMask & 4) != 0 ? "" : sshServer,
                (defaultsMask & 8) != 0 ? 22 : sshPort,
                (defaultsMask & 0x10) != 0 ? "" : sshUser,
                (defaultsMask & 0x20) != 0 ? "" : sshPasswd,
                (defaultsMask & 0x40) != 0 ? "" : sshPublicKey,
                (defaultsMask & 0x80) != 0 ? 1080 : socks5LocalPort,
                (defaultsMask & 0x100) != 0 ? false : enableDataCompression,
                (defaultsMask & 0x200) != 0 ? false : disableTcpDelay,
                (defaultsMask & 0x400) != 0 ? ProxyType.PROXY_NONE : proxyType,
                (defaultsMask & 0x800) != 0 ? new ProfileProxyHttp(null, 0, false, null, null, false, null, false, 255) : proxyHttp,
                (defaultsMask & 0x1000) != 0 ? new ProfileProxySsl(null, null, false, null, 15) : proxySsl,
                (defaultsMask & 0x2000) != 0 ? true : isDnsForward,
                (defaultsMask & 0x4000) != 0 ? true : isDnsCustom,
                (defaultsMask & 0x8000) != 0 ? new String[]{"8.8.4.4", "8.8.8.8"} : dnsCustom,
                (defaultsMask & 0x10000) != 0 ? false : isUdpgwForward,
                (defaultsMask & 0x20000) != 0 ? "127.0.0.1:7300" : udpgwResolver,
                (defaultsMask & 0x40000) != 0 ? null : configProtect,
                (defaultsMask & 0x80000) != 0 ? new Date() : lastModified);
    }

    /**
     * Used by deserialize, with polarity opposite to the defaultsMask constructor: a set bit in
     * mask1 means the element was decoded and the argument is kept, while a clear bit assigns the
     * default. For example, mask1 0x3 keeps id and name and defaults everything else.
     */
    public ProfileSsh(int mask1, long id, String name, String sshServer, int sshPort,
                       String sshUser, String sshPasswd, String sshPublicKey,
                       int socks5LocalPort, boolean enableDataCompression,
                       boolean disableTcpDelay, ProxyType proxyType,
                       ProfileProxyHttp proxyHttp, ProfileProxySsl proxySsl,
                       boolean isDnsForward, boolean isDnsCustom,
                       String[] dnsCustom, boolean isUdpgwForward,
                       String udpgwResolver, ConfigProtect configProtect,
                       Date lastModified) {
        if ((mask1 & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(mask1, 0, $serializer.INSTANCE.getDescriptor());
        }
        if ((mask1 & 1) == 0) {
            this.id = 0L;
        } else {
            this.id = id;
        }
        if ((mask1 & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((mask1 & 4) == 0) {
            this.sshServer = "";
        } else {
            this.sshServer = sshServer;
        }
        if ((mask1 & 8) == 0) {
            this.sshPort = 22;
        } else {
            this.sshPort = sshPort;
        }
        if ((mask1 & 0x10) == 0) {
            this.sshUser = "";
        } else {
            this.sshUser = sshUser;
        }
        if ((mask1 & 0x20) == 0) {
            this.sshPasswd = "";
        } else {
            this.sshPasswd = sshPasswd;
        }
        if ((mask1 & 0x40) == 0) {
            this.sshPublicKey = "";
        } else {
            this.sshPublicKey = sshPublicKey;
        }
        if ((mask1 & 0x80) == 0) {
            this.socks5LocalPort = 1080;
        } else {
            this.socks5LocalPort = socks5LocalPort;
        }
        if ((mask1 & 0x100) == 0) {
            this.enableDataCompression = false;
        } else {
            this.enableDataCompression = enableDataCompression;
        }
        if ((mask1 & 0x200) == 0) {
            this.disableTcpDelay = false;
        } else {
            this.disableTcpDelay = disableTcpDelay;
        }
        if ((mask1 & 0x400) == 0) {
            this.proxyType = ProxyType.PROXY_NONE;
        } else {
            this.proxyType = proxyType;
        }
        if ((mask1 & 0x800) == 0) {
            // Missing nested objects get a freshly built default instance, so deserialized
            // profiles never share one.
            this.proxyHttp = new ProfileProxyHttp(null, 0, false, null, null, false, null, false, 255);
        } else {
            this.proxyHttp = proxyHttp;
        }
        if ((mask1 & 0x1000) == 0) {
            this.proxySsl = new ProfileProxySsl(null, null, false, null, 15);
        } else {
            this.proxySsl = proxySsl;
        }
        if ((mask1 & 0x2000) == 0) {
            this.isDnsForward = true;
        } else {
            this.isDnsForward = isDnsForward;
        }
        if ((mask1 & 0x4000) == 0) {
            this.isDnsCustom = true;
        } else {
            this.isDnsCustom = isDnsCustom;
        }
        if ((mask1 & 0x8000) == 0) {
            this.dnsCustom = new String[]{"8.8.4.4", "8.8.8.8"};
        } else {
            this.dnsCustom = dnsCustom;
        }
        if ((mask1 & 0x10000) == 0) {
            this.isUdpgwForward = false;
        } else {
            this.isUdpgwForward = isUdpgwForward;
        }
        if ((mask1 & 0x20000) == 0) {
            this.udpgwResolver = "127.0.0.1:7300";
        } else {
            this.udpgwResolver = udpgwResolver;
        }
        if ((mask1 & 0x40000) == 0) {
            this.configProtect = null;
        } else {
            this.configProtect = configProtect;
        }
        if ((mask1 & 0x80000) == 0) {
            // A missing lastModified becomes the time of decoding rather than a fixed value.
            this.lastModified = new Date();
        } else {
            this.lastModified = lastModified;
        }
    }

    /**
     * Hand-written counterpart of a plugin-generated serializer: descriptor, child serializers,
     * decode and encode all use the same 20 element indexes.
     */
    public static final class $serializer implements kotlinx.serialization.internal.GeneratedSerializer<ProfileSsh> {
        public static final $serializer INSTANCE;
        public static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

        @Override
        public kotlinx.serialization.KSerializer<?>[] childSerializers() {
            // The array position is the element index; ConfigProtect is wrapped as nullable and
            // lastModified uses the project's DateSerializer.
            return new kotlinx.serialization.KSerializer[]{
                    kotlinx.serialization.internal.LongSerializer.INSTANCE,
                    kotlinx.serialization.internal.StringSerializer.INSTANCE,
                    kotlinx.serialization.internal.StringSerializer.INSTANCE,
                    kotlinx.serialization.internal.IntSerializer.INSTANCE,
                    kotlinx.serialization.internal.StringSerializer.INSTANCE,
                    kotlinx.serialization.internal.StringSerializer.INSTANCE,
                    kotlinx.serialization.internal.StringSerializer.INSTANCE,
                    kotlinx.serialization.internal.IntSerializer.INSTANCE,
                    kotlinx.serialization.internal.BooleanSerializer.INSTANCE,
                    kotlinx.serialization.internal.BooleanSerializer.INSTANCE,
                    new kotlinx.serialization.internal.EnumSerializer<>("com.evnetec.sksplus.domain.model.ProxyType", com.evnetec.sksplus.domain.model.ProxyType.values()),
                    com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp.Companion.serializer(),
                    com.evnetec.sksplus.domain.model.profile.ProfileProxySsl.Companion.serializer(),
                    kotlinx.serialization.internal.BooleanSerializer.INSTANCE,
                    kotlinx.serialization.internal.BooleanSerializer.INSTANCE,
                    new kotlinx.serialization.internal.ReferenceArraySerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class), kotlinx.serialization.internal.StringSerializer.INSTANCE),
                    kotlinx.serialization.internal.BooleanSerializer.INSTANCE,
                    kotlinx.serialization.internal.StringSerializer.INSTANCE,
                    kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(com.evnetec.sksplus.domain.model.ConfigProtect.$serializer.INSTANCE),
                    DateSerializer.INSTANCE
            };
        }

        @Override
        public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
            // Delegates to the library default because the class has no type parameters.
            return kotlinx.serialization.internal.GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private $serializer() {}

        @Override
        public ProfileSsh deserialize(kotlinx.serialization.encoding.Decoder decoder) {
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            // The composite decoder must be closed with endStructure before the profile is built.
            kotlinx.serialization.encoding.CompositeDecoder beginStructure = decoder.beginStructure(descriptor);

            // These placeholders matter only for elements that are never decoded, and the mask
            // constructor replaces those with defaults, so their starting values never reach the
            // profile.
            long mId = 0L;
            String mName = null;
            String mServer = null;
            int mPort = 0;
            String mUser = null;
            String mPasswd = null;
            String mPubKey = null;
            int mLocalPort = 0;
            boolean mEnableCompress = false;
            boolean mDisableTcpDelay = false;
            com.evnetec.sksplus.domain.model.ProxyType mProxyType = null;
            com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp mProxyHttp = null;
            com.evnetec.sksplus.domain.model.profile.ProfileProxySsl mProxySsl = null;
            boolean mIsDnsForward = false;
            boolean mIsDnsCustom = false;
            String[] mDnsCustom = null;
            boolean mIsUdpgwForward = false;
            String mUdpgwResolver = null;
            com.evnetec.sksplus.domain.model.ConfigProtect mConfigProtect = null;
            Date mLastModified = null;

            int mask1 = 0;
            // In sequential mode the format promises every element in index order, so all twenty
            // are read directly without asking for indexes.
            if (beginStructure.decodeSequentially()) {
                mId = beginStructure.decodeLongElement(descriptor, 0);
                mName = beginStructure.decodeStringElement(descriptor, 1);
                mServer = beginStructure.decodeStringElement(descriptor, 2);
                mPort = beginStructure.decodeIntElement(descriptor, 3);
                mUser = beginStructure.decodeStringElement(descriptor, 4);
                mPasswd = beginStructure.decodeStringElement(descriptor, 5);
                mPubKey = beginStructure.decodeStringElement(descriptor, 6);
                mLocalPort = beginStructure.decodeIntElement(descriptor, 7);
                mEnableCompress = beginStructure.decodeBooleanElement(descriptor, 8);
                mDisableTcpDelay = beginStructure.decodeBooleanElement(descriptor, 9);
                mProxyType = beginStructure.decodeSerializableElement(descriptor, 10, new kotlinx.serialization.internal.EnumSerializer<>("com.evnetec.sksplus.domain.model.ProxyType", com.evnetec.sksplus.domain.model.ProxyType.values()), null);
                mProxyHttp = (com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp) beginStructure.decodeSerializableElement(descriptor, 11, com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp.Companion.serializer(), null);
                mProxySsl = (com.evnetec.sksplus.domain.model.profile.ProfileProxySsl) beginStructure.decodeSerializableElement(descriptor, 12, com.evnetec.sksplus.domain.model.profile.ProfileProxySsl.Companion.serializer(), null);
                mIsDnsForward = beginStructure.decodeBooleanElement(descriptor, 13);
                mIsDnsCustom = beginStructure.decodeBooleanElement(descriptor, 14);
                mDnsCustom = (String[]) beginStructure.decodeSerializableElement(descriptor, 15, new kotlinx.serialization.internal.ReferenceArraySerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class), kotlinx.serialization.internal.StringSerializer.INSTANCE), null);
                mIsUdpgwForward = beginStructure.decodeBooleanElement(descriptor, 16);
                mUdpgwResolver = beginStructure.decodeStringElement(descriptor, 17);
                mConfigProtect = (com.evnetec.sksplus.domain.model.ConfigProtect) beginStructure.decodeNullableSerializableElement(descriptor, 18, com.evnetec.sksplus.domain.model.ConfigProtect.$serializer.INSTANCE, null);
                mLastModified = (Date) beginStructure.decodeSerializableElement(descriptor, 19, DateSerializer.INSTANCE, null);
                // 1048575 is 0xFFFFF, the low twenty bits, marking every element as present.
                mask1 = 1048575;
            } else {
                boolean done = true;
                // The loop keeps asking for the next element index until the decoder reports -1,
                // which clears the flag; a key seen twice is simply decoded again and the later
                // value wins.
                while (done) {
                    int index = beginStructure.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: done = false; break;
                        case 0: mId = beginStructure.decodeLongElement(descriptor, 0); mask1 |= 1; break;
                        case 1: mName = beginStructure.decodeStringElement(descriptor, 1); mask1 |= 2; break;
                        case 2: mServer = beginStructure.decodeStringElement(descriptor, 2); mask1 |= 4; break;
                        case 3: mPort = beginStructure.decodeIntElement(descriptor, 3); mask1 |= 8; break;
                        case 4: mUser = beginStructure.decodeStringElement(descriptor, 4); mask1 |= 0x10; break;
                        case 5: mPasswd = beginStructure.decodeStringElement(descriptor, 5); mask1 |= 0x20; break;
                        case 6: mPubKey = beginStructure.decodeStringElement(descriptor, 6); mask1 |= 0x40; break;
                        case 7: mLocalPort = beginStructure.decodeIntElement(descriptor, 7); mask1 |= 0x80; break;
                        case 8: mEnableCompress = beginStructure.decodeBooleanElement(descriptor, 8); mask1 |= 0x100; break;
                        case 9: mDisableTcpDelay = beginStructure.decodeBooleanElement(descriptor, 9); mask1 |= 0x200; break;
                        // Object-valued elements pass the value decoded so far as the previous
                        // value, which the decoder may use when an element repeats.
                        case 10: mProxyType = beginStructure.decodeSerializableElement(descriptor, 10, new kotlinx.serialization.internal.EnumSerializer<>("com.evnetec.sksplus.domain.model.ProxyType", com.evnetec.sksplus.domain.model.ProxyType.values()), mProxyType); mask1 |= 0x400; break;
                        case 11: mProxyHttp = (com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp) beginStructure.decodeSerializableElement(descriptor, 11, com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp.Companion.serializer(), mProxyHttp); mask1 |= 0x800; break;
                        case 12: mProxySsl = (com.evnetec.sksplus.domain.model.profile.ProfileProxySsl) beginStructure.decodeSerializableElement(descriptor, 12, com.evnetec.sksplus.domain.model.profile.ProfileProxySsl.Companion.serializer(), mProxySsl); mask1 |= 0x1000; break;
                        case 13: mIsDnsForward = beginStructure.decodeBooleanElement(descriptor, 13); mask1 |= 0x2000; break;
                        case 14: mIsDnsCustom = beginStructure.decodeBooleanElement(descriptor, 14); mask1 |= 0x4000; break;
                        case 15: mDnsCustom = (String[]) beginStructure.decodeSerializableElement(descriptor, 15, new kotlinx.serialization.internal.ReferenceArraySerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class), kotlinx.serialization.internal.StringSerializer.INSTANCE), mDnsCustom); mask1 |= 0x8000; break;
                        case 16: mIsUdpgwForward = beginStructure.decodeBooleanElement(descriptor, 16); mask1 |= 0x10000; break;
                        case 17: mUdpgwResolver = beginStructure.decodeStringElement(descriptor, 17); mask1 |= 0x20000; break;
                        case 18: mConfigProtect = (com.evnetec.sksplus.domain.model.ConfigProtect) beginStructure.decodeNullableSerializableElement(descriptor, 18, com.evnetec.sksplus.domain.model.ConfigProtect.$serializer.INSTANCE, mConfigProtect); mask1 |= 0x40000; break;
                        case 19: mLastModified = (Date) beginStructure.decodeSerializableElement(descriptor, 19, DateSerializer.INSTANCE, mLastModified); mask1 |= 0x80000; break;
                        // Any index outside 0 to 19 is rejected rather than skipped.
                        default: throw new kotlinx.serialization.UnknownFieldException(index);
                    }
                }
            }
            beginStructure.endStructure(descriptor);
            
            // Bits in mask1 decide, field by field, whether the decoded value or the default is
            // stored.
            return new ProfileSsh(mask1, mId, mName, mServer, mPort, mUser, mPasswd, mPubKey, mLocalPort, 
                                  mEnableCompress, mDisableTcpDelay, mProxyType, mProxyHttp, mProxySsl, 
                                  mIsDnsForward, mIsDnsCustom, mDnsCustom, mIsUdpgwForward, mUdpgwResolver, 
                                  mConfigProtect, mLastModified);
        }

        @Override
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, ProfileSsh value) {
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(descriptor);

            // Each element is written only when the format asks for defaults or the value differs
            // from the default; for example, id 0 is skipped and id 7 is written.
            if ((((output.shouldEncodeElementDefault(descriptor, 0)) || (value.id != 0L))))
                output.encodeLongElement(descriptor, 0, value.id);

            if ((((output.shouldEncodeElementDefault(descriptor, 1)) || (!Intrinsics.areEqual(value.name, ""))))) {
                output.encodeStringElement(descriptor, 1, value.name);
            }

            if ((((output.shouldEncodeElementDefault(descriptor, 2)) || (!Intrinsics.areEqual(value.sshServer, ""))))) {
                output.encodeStringElement(descriptor, 2, value.sshServer);
            }

            if ((((output.shouldEncodeElementDefault(descriptor, 3)) || (value.sshPort != 22))))
                output.encodeIntElement(descriptor, 3, value.sshPort);

            if ((((output.shouldEncodeElementDefault(descriptor, 4)) || (!Intrinsics.areEqual(value.sshUser, ""))))) {
                output.encodeStringElement(descriptor, 4, value.sshUser);
            }

            if ((((output.shouldEncodeElementDefault(descriptor, 5)) || (!Intrinsics.areEqual(value.sshPasswd, ""))))) {
                output.encodeStringElement(descriptor, 5, value.sshPasswd);
            }

            if ((((output.shouldEncodeElementDefault(descriptor, 6)) || (!Intrinsics.areEqual(value.sshPublicKey, ""))))) {
                output.encodeStringElement(descriptor, 6, value.sshPublicKey);
            }

            if ((((output.shouldEncodeElementDefault(descriptor, 7)) || (value.socks5LocalPort != 1080))))
                output.encodeIntElement(descriptor, 7, value.socks5LocalPort);

            // Flags defaulting to false are written only when true.
            if ((((output.shouldEncodeElementDefault(descriptor, 8)) || (value.enableDataCompression))))
                output.encodeBooleanElement(descriptor, 8, value.enableDataCompression);

            if ((((output.shouldEncodeElementDefault(descriptor, 9)) || (value.disableTcpDelay))))
                output.encodeBooleanElement(descriptor, 9, value.disableTcpDelay);

            if ((((output.shouldEncodeElementDefault(descriptor, 10)) || (value.proxyType != com.evnetec.sksplus.domain.model.ProxyType.PROXY_NONE)))) {
                output.encodeSerializableElement(descriptor, 10, new kotlinx.serialization.internal.EnumSerializer<>("com.evnetec.sksplus.domain.model.ProxyType", com.evnetec.sksplus.domain.model.ProxyType.values()), value.proxyType);
            }

            // Compares against a freshly built default ProfileProxyHttp through its equals; an
            // equal object is skipped.
            if ((((output.shouldEncodeElementDefault(descriptor, 11)) || (!Intrinsics.areEqual(value.proxyHttp, new com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp(null, 0, false, null, null, false, null, false, 255))))))
                output.encodeSerializableElement(descriptor, 11, com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp.Companion.serializer(), value.proxyHttp);

            if ((((output.shouldEncodeElementDefault(descriptor, 12)) || (!Intrinsics.areEqual(value.proxySsl, new com.evnetec.sksplus.domain.model.profile.ProfileProxySsl(null, null, false, null, 15))))))
                output.encodeSerializableElement(descriptor, 12, com.evnetec.sksplus.domain.model.profile.ProfileProxySsl.Companion.serializer(), value.proxySsl);

            // Flags defaulting to true, like this one and isDnsCustom, are written only when
            // false.
            if ((((output.shouldEncodeElementDefault(descriptor, 13)) || (!value.isDnsForward))))
                output.encodeBooleanElement(descriptor, 13, value.isDnsForward);

            if ((((output.shouldEncodeElementDefault(descriptor, 14)) || (!value.isDnsCustom))))
                output.encodeBooleanElement(descriptor, 14, value.isDnsCustom);

            if ((((output.shouldEncodeElementDefault(descriptor, 15)) || (!Intrinsics.areEqual(value.dnsCustom, new String[]{"8.8.4.4", "8.8.8.8"}))))) {
                output.encodeSerializableElement(descriptor, 15, new kotlinx.serialization.internal.ReferenceArraySerializer(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class), kotlinx.serialization.internal.StringSerializer.INSTANCE), value.dnsCustom);
            }

            if ((((output.shouldEncodeElementDefault(descriptor, 16)) || (value.isUdpgwForward))))
                output.encodeBooleanElement(descriptor, 16, value.isUdpgwForward);

            if ((((output.shouldEncodeElementDefault(descriptor, 17)) || (!Intrinsics.areEqual(value.udpgwResolver, "127.0.0.1:7300"))))) {
                output.encodeStringElement(descriptor, 17, value.udpgwResolver);
            }

            // null is the default, so a present configProtect is always written and a null one is
            // written only if defaults are requested.
            if ((((output.shouldEncodeElementDefault(descriptor, 18)) || (value.configProtect != null))))
                output.encodeNullableSerializableElement(descriptor, 18, com.evnetec.sksplus.domain.model.ConfigProtect.$serializer.INSTANCE, value.configProtect);

            if ((((output.shouldEncodeElementDefault(descriptor, 19)) || (!Intrinsics.areEqual(value.lastModified, new Date())))))
                output.encodeSerializableElement(descriptor, 19, DateSerializer.INSTANCE, value.lastModified);

            // Closes the structure after all twenty elements have been considered.
            output.endStructure(descriptor);
        }

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor is
            // created with a reference to this serializer.
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.evnetec.sksplus.domain.model.profile.ProfileSsh", $serializer, 20);
            // The names are the keys in serialized output, so renaming one breaks reading existing
            // data; the true flag marks each element optional, which lets absent keys fall back to
            // defaults instead of failing.
            pluginGeneratedSerialDescriptor.addElement("id", true);
            pluginGeneratedSerialDescriptor.addElement("name", true);
            pluginGeneratedSerialDescriptor.addElement("sshServer", true);
            pluginGeneratedSerialDescriptor.addElement("sshPort", true);
            pluginGeneratedSerialDescriptor.addElement("sshUser", true);
            pluginGeneratedSerialDescriptor.addElement("sshPasswd", true);
            pluginGeneratedSerialDescriptor.addElement("sshPublicKey", true);
            pluginGeneratedSerialDescriptor.addElement("socks5LocalPort", true);
            pluginGeneratedSerialDescriptor.addElement("enableDataCompression", true);
            pluginGeneratedSerialDescriptor.addElement("disableTcpDelay", true);
            pluginGeneratedSerialDescriptor.addElement("proxyType", true);
            pluginGeneratedSerialDescriptor.addElement("proxyHttp", true);
            pluginGeneratedSerialDescriptor.addElement("proxySsl", true);
            pluginGeneratedSerialDescriptor.addElement("isDnsForward", true);
            pluginGeneratedSerialDescriptor.addElement("isDnsCustom", true);
            pluginGeneratedSerialDescriptor.addElement("dnsCustom", true);
            pluginGeneratedSerialDescriptor.addElement("isUdpgwForward", true);
            pluginGeneratedSerialDescriptor.addElement("udpgwResolver", true);
            pluginGeneratedSerialDescriptor.addElement("configProtect", true);
            pluginGeneratedSerialDescriptor.addElement("lastModified", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }
}
