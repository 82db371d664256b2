package com.evnetec.sksplus.vpnbase.viewmodel;

import androidx.lifecycle.ViewModel;

import app.profile.repository.ProfileRepositoryImpl;

/**
 * Only exposes the profile repository to the launch screen.
 */
public final class LaunchVpnViewModel extends ViewModel {

    public final ProfileRepositoryImpl profileRepository;

    public LaunchVpnViewModel(final ProfileRepositoryImpl profileRepository) {
        this.profileRepository = profileRepository;
    }
}
