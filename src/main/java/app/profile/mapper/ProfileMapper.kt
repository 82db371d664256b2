/*
 * Both functions build their result from positional constructor arguments, so the order must
 * follow each constructor's parameter order, and swapping two neighbours of the same type would
 * still compile. Field names differ between the two models, for example localPort and
 * socks5LocalPort, useCompression and enableDataCompression, dnsServers and dnsCustom, useUdpgw
 * and isUdpgwForward, and protect and configProtect. The nested HTTP and SSL proxy settings are
 * rebuilt as new objects on every call.
 */
package app.profile.mapper

import app.profile.ProfileProxyHttpEntity
import app.profile.ProfileProxySslEntity
import app.profile.ServerProfile
import com.evnetec.sksplus.domain.model.profile.ProfileProxyHttp
import com.evnetec.sksplus.domain.model.profile.ProfileProxySsl
import com.evnetec.sksplus.domain.model.profile.ProfileSsh

/**
 * Maps the stored row (ServerProfile) to the app's profile (ProfileSsh) and back, column by column.
 */
object ProfileMapper {
    fun toProfileSsh(entity: ServerProfile): ProfileSsh {
        // The two nested proxy objects are read once here and spread into the nested constructors
        // below.
        val http = entity.proxyHttp
        val ssl = entity.proxySsl
        return ProfileSsh(
            entity.profileId, entity.name, entity.sshServer, entity.sshPort, entity.sshUser, entity.sshPasswd,
            entity.sshPublicKey, entity.localPort, entity.useCompression, entity.disableTcpDelay, entity.proxyType,
            ProfileProxyHttp(
                http.proxyIp, http.proxyPort, http.isProxyAuth, http.proxyUser, http.proxyPasswd,
                http.isCustomPayload, http.customPayload, http.isIgnoreProxyResponse
            ),
            ProfileProxySsl(ssl.hostSni, ssl.versionSsl, ssl.isSslCustomPayload, ssl.customPayloadSsl),
            entity.isDnsForward, entity.isDnsCustom, entity.dnsServers, entity.useUdpgw, entity.udpgwResolver,
            entity.protect, entity.lastModified
        )
    }

    fun toServerProfile(profile: ProfileSsh): ServerProfile {
        val http = profile.proxyHttp
        val ssl = profile.proxySsl
        // Mirrors toProfileSsh argument by argument, so a field added to one model needs a
        // matching position in both functions.
        return ServerProfile(
            profile.id, profile.name, profile.sshServer, profile.sshPort, profile.sshUser, profile.sshPasswd,
            profile.sshPublicKey, profile.socks5LocalPort, profile.enableDataCompression, profile.disableTcpDelay,
            profile.proxyType,
            ProfileProxyHttpEntity(
                http.host, http.port, http.proxyAuth, http.username, http.password,
                http.customPayloadEnabled, http.payload, http.ignoreProxyResponse
            ),
            ProfileProxySslEntity(ssl.sniHost, ssl.protocol, ssl.isPayloadEnabled, ssl.payload),
            profile.isDnsForward, profile.isDnsCustom, profile.dnsCustom, profile.isUdpgwForward, profile.udpgwResolver,
            profile.configProtect, profile.lastModified
        )
    }
}
