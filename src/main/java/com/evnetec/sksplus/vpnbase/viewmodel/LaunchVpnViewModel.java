package com.evnetec.sksplus.vpnbase.viewmodel;

import androidx.lifecycle.ViewModel;

import vpn.VpnSessionController;

/**
 * Only exposes the VPN session controller to the launch screen.
 */
public final class LaunchVpnViewModel extends ViewModel {

    public final VpnSessionController vpnController;

    public LaunchVpnViewModel(final VpnSessionController vpnController) {
        this.vpnController = vpnController;
    }
}
