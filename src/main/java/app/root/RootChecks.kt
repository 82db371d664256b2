/*
 * Decides whether a profile's protection settings block use on this device, based on an expiry
 * time, a mobile-data-only rule, a store-install rule and a root ban. Each public check first
 * reads its flag or value from profile.configProtect and treats a missing configProtect as the
 * rule being off. Only when the rule is on does it query the device, so a disabled rule costs
 * nothing. The root check runs a chain of probes on the IO dispatcher, from package and binary
 * lookups through shell commands to a native scan, and stops at the first probe that finds a
 * trace. The checks share no state and can run in any order.
 */
package app.root

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.util.StringFormat
import com.scottyab.rootbeer.RootBeerNative
import com.evnetec.sksplus.domain.model.profile.ProfileSsh
import log.Log2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import root.RootChecker
import root.RootConstants
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.NoSuchElementException

object RootChecks {

    fun isTimeLocked(profile: ProfileSsh): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        val expireDate = profile.configProtect?.validity ?: 0L
        // A validity of 0 or less, or a missing one, means no expiry. A validity of 1000 with the
        // current time at 2000 is locked, while a validity of 0 never is.
        var expired = 0L < expireDate && expireDate <= currentTime
        return expired
    }

    fun isNetworkBlocked(profile: ProfileSsh, context: Context): Boolean {
        val onlyMobileData = profile.configProtect?.onlyMobileData ?: false
        var onWiFiNetwork = false
        if (onlyMobileData) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the profile is not blocked, since there is no non-mobile
            // connection to reject.
            val activeNetwork = connectivityManager.activeNetworkInfo ?: return false
            // Any network type other than mobile counts here, so Ethernet or VPN-typed networks
            // block the profile just as WiFi does.
            onWiFiNetwork = activeNetwork.type != ConnectivityManager.TYPE_MOBILE
        }
        return onlyMobileData && onWiFiNetwork
    }

    fun isNotFromStore(profile: ProfileSsh, context: Context): Boolean {
        val onlyPlayStore = profile.configProtect?.onlyPlaystore ?: false
        var isNotFromStore = false
        if (onlyPlayStore) {
            val packageManager = context.packageManager
            val installer = packageManager.getInstallerPackageName(context.packageName)
            // A null installer, as with a sideloaded APK, counts as not from the store. Otherwise
            // the installer name only has to contain the Play Store package name.
            isNotFromStore = !(installer != null && installer.contains("com.android.vending"))
        }
        return onlyPlayStore && isNotFromStore
    }

    suspend fun isRootBlocked(profile: ProfileSsh, context: Context): Boolean {
        val rootChecker = RootChecker(context)
        val rootEnabled = profile.configProtect?.blockRoot ?: false

        val isBlocked = if (rootEnabled) {
            // The probes start processes and read their output, so they run off the caller's
            // thread.
            withContext(Dispatchers.IO) {
                hasRootTraces(rootChecker)
            }
        } else {
            false
        }
        return rootEnabled && isBlocked
    }

    /**
     * Each probe returns true as soon as it finds a trace, so later and costlier probes run only
     * when the earlier ones all came up clean.
     */
    private fun hasRootTraces(rootChecker: RootChecker): Boolean {
        if (rootChecker.hasRootManagementApp(ArrayList(RootConstants.rootApps.asList()))) return true

        val allRootApps: MutableList<String> = ArrayList()
        allRootApps.addAll(RootConstants.moreRootApps)
        if (rootChecker.hasRootManagementApp(allRootApps)) return true

        if (rootChecker.hasBinary("su")) return true

        // 1. Check manufacturer properties
        val props = mutableMapOf<String, String?>()
        // getprop prints each property as "[key]: [value]". The values are compared in bracketed
        // form so that "[ro.secure]: [0]" matches but "[ro.secure]: [10]" does not.
        props["ro.debuggable"] = "1"
        props["ro.secure"] = "0"

        var output: Array<String>? = null
        try {
            val process = Runtime.getRuntime().exec("getprop")
            try {
                process.inputStream?.apply {
                    // The \A delimiter makes next() return the whole output as one token. On empty
                    // output next() throws NoSuchElementException, which the catch below turns
                    // into a null output.
                    output = java.util.Scanner(this).useDelimiter("\\A").next().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
            } finally {
                // Destroying the process also closes its streams.
                process.destroy()
            }

        } catch (e: IOException) {
            e.printStackTrace()

        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }

        var detected = false

        if (output != null) {
            for (data in output!!) {
                for (key in props.keys) {
                    // The key is matched as a substring of the line, so any property whose name
                    // contains the key is also tested against that key's value.
                    if (data.contains(key)) {

                        var expectedValue = StringFormat.surround("[", props[key], "]")
                        if (data.contains(expectedValue)) {
                            Log2.warn("$key = $expectedValue detected!")
                            detected = true
                        }
                    }
                }
            }
        }
        //2. Check System files permission
        if (detected) return true

        detected = false
        var data: Array<String>? = null
        try {
            val process = Runtime.getRuntime().exec("mount")
            try {
                process.inputStream?.apply {
                    data = java.util.Scanner(this).useDelimiter("\\A").next().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
            } finally {
                process.destroy()
            }

        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }

        if (data != null) {
            val api = Build.VERSION.SDK_INT
            for(line in data!!) {
                val split = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                // Mount output has two layouts. On API 23 and below a line looks like "dev /system
                // ext4 rw,seclabel 0 0", with the path at index 1 and the options at index 3. On
                // newer APIs it looks like "dev on /system type ext4 (rw,seclabel)", with the path
                // at index 2 and the options at index 5. Lines with too few fields are skipped.
                if ((api <= 23 && split.size < 4) || (api > 23 && split.size < 6)) {
                    Log2.error("Error formatting mount line: $line")
                    continue
                }
                var mountPoint = ""
                var mountOptions = ""
                if (api > 23) {
                    mountPoint = split[2]
                    mountOptions = split[5]
                } else {
                    mountPoint = split[1]
                    mountOptions = split[3]
                }

                for (pathToCheck in RootConstants.mountPaths) {
                    if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                        if (Build.VERSION.SDK_INT > 23) {
                            // On newer APIs the options are wrapped in parentheses, so
                            // "(rw,seclabel)" becomes "rw,seclabel" before it is split on commas.
                            mountOptions = mountOptions.replace("(", "").replace(")", "")
                        }

                        val opts = mountOptions.split(",".toRegex())
                        for (opt in opts) {
                            if (opt.equals("rw", ignoreCase = true)) {
                                Log2.warn("$pathToCheck path is mounted with rw permissions! $line")
                                detected = true
                                // This break leaves only the option loop. The remaining paths and
                                // lines are still scanned, which can log several warnings.
                                break
                            }
                        }
                    }
                }
            }
        }
        if (detected) return true

        // 3. Check for Test keys on public builds
        val buildTags = Build.TAGS
        // Builds signed with test keys rather than release keys are treated as rooted.
        if (buildTags != null && buildTags.contains("test-keys")) return true

        // 4. Check whether "which su" finds a binary
        var process: Process? = null
        var rootApp = false
        try {
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))

            val `in` = BufferedReader(InputStreamReader(process.inputStream))
            // Any line printed by which means an su binary was found on the PATH.
            if (`in`.readLine() != null) rootApp = true
            else
                rootApp = false
            process.destroy()

        } catch (e: Throwable) {
            process?.destroy()
        }
        if (rootApp) return true

        // 5. Check the su paths through the native library
        var nativeRoot = false
        if (!RootBeerNative().wasNativeLibraryLoaded()) {
            Log2.error("We could not load the native library to test for root")
        } else {
            val paths = RootConstants.suPrefixes()

            // Each prefix is turned into a full candidate path by appending "su".
            val suPaths = Array<String?>(paths.size) { paths[it] + "su" }

            // Cria-se um novo objeto a partir da classe RootBeerNative
            val rootBeerNative = RootBeerNative()
            try {
                rootBeerNative.setLogDebugMessages(true)
                // The native scan returns a count of the paths it found, so any positive count
                // means root.
                nativeRoot = rootBeerNative.checkForRoot(suPaths) > 0
            } catch (e: UnsatisfiedLinkError) {
                nativeRoot = false
            }
        }

        // When the native library cannot be loaded, only the magisk binary check remains for this
        // last step.
        return nativeRoot || rootChecker.hasBinary("magisk")
    }
}
