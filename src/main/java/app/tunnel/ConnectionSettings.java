/*
 * Immutable pair of an SSH profile and VPN settings that rejects null for either part at
 * construction; SshConnection reads the profile and the keepalive time from it. Equality compares
 * both parts, and the hash combines the same two parts, so equal instances hash alike.
 */
package app.tunnel;

import checks.NullChecks;

import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import com.evnetec.sksplus.domain.model.VpnSettings;

public final class ConnectionSettings {

    public final ProfileSsh profile;
    public final VpnSettings vpnSettings;

    public ConnectionSettings(ProfileSsh profileSsh, VpnSettings vpnSettings) {
        NullChecks.checkNotNullParameter(profileSsh, "profileSsh");
        NullChecks.checkNotNullParameter(vpnSettings, "vpnSettings");
        this.profile = profileSsh;
        this.vpnSettings = vpnSettings;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionSettings)) {
            return false;
        }
        ConnectionSettings that = (ConnectionSettings) other;
        if (!NullChecks.areEqual(this.profile, that.profile)) {
            return false;
        }
        if (!NullChecks.areEqual(this.vpnSettings, that.vpnSettings)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds the VPN settings hash to 31 times the profile hash, so the result agrees with
        // equals, which compares the same two fields.
        return this.vpnSettings.hashCode() + (this.profile.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Settings(profileSsh=" + this.profile + ", vpnSettings=" + this.vpnSettings + ')';
    }
}
