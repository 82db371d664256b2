package cymetix

import java.net.InetSocketAddress

/**
 * What the VPN interface and tun2socks are built from.
 * excludeIpList: routes ("a.b.c.d/len") that leave out the SSH or proxy server.
 * udpResolver: the udpgw server ("host:port"), used when udpForward is set.
 * socksUser/socksPassword: credentials of the local SOCKS server, null when it has none.
 * enableFilterApps: only the listed apps (listAppsFilterApps) go through the VPN, or, with
 * enableBypassMode, all but them.
 */
class VpnSettings(
    val socksServerAddress: InetSocketAddress,
    val transparentDns: Boolean,
    val dnsServers: List<String>,
    val dnsCustom: Boolean,
    val udpForward: Boolean,
    val udpResolver: String?,
    val excludeIpList: List<String>,
    val mtu: Int,
    val socksUser: String?,
    val socksPassword: String?,
    val enableFilterApps: Boolean = false,
    val enableBypassMode: Boolean = false,
    val listAppsFilterApps: List<String> = emptyList()
)
