package export

import app.vpn.VpnSessionController

/** What the block-config screen saves protected copies through. */
interface ProfileExporter {
    /**
     * Read-only. Implementations decide which controller the saves go through.
     */
    val repository: VpnSessionController
}
