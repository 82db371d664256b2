package com.evnetec.sksplus.host;

import android.content.pm.PackageManager;
import android.net.VpnService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of VpnService.Builder that Robolectric leaves out: the builder checks a package
 * it is given to allow or disallow with the system's package service, which Robolectric does not
 * have. Here the installed packages answer, as on a device: one that is not installed is refused
 * with NameNotFoundException. Registered in robolectric.properties.
 */
@Implements(VpnService.Builder.class)
public class HostVpnBuilder {

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        // Only the check matters. For a package that is not installed, getApplicationInfo throws
        // NameNotFoundException, and the builder passes it on to its caller.
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }
}
