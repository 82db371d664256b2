/*
 * Loads the installed packages and the stored excluded package names, then merges them into one
 * list of (package, excluded) pairs for the exclusion screen. Loading runs once from init:
 * isLoading turns true, the installed packages are fetched off the main thread, the stored names
 * are read once into excludedPackages, and then isLoading turns false. The apps list combines the
 * installed packages, the excluded set and the loading flag.
 */
package com.evnetec.sksplus.viewmodel

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.w0
import com.google.android.gms.internal.measurement.l3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppExcludedViewModel(
    application: Application,
    val savedStateHandle: w0,
    val settings: l3_2
) : AndroidViewModel(application) {

    private val lazyDataStore = lazy { AppDataStore(getApplication()) }
    /**
     * Kept private and exposed only as read-only LiveData through loading.
     */
    private val isLoading = MutableStateFlow(false)
    val loading = isLoading.asLiveData()

    val installedAppsLiveData = MutableLiveData<List<PackageInfo>>()

    /**
     * Starts empty until loadExcludedPackages fills it. After that, the activity replaces it on
     * each toggle and saves it on exit.
     */
    val excludedPackages = MutableStateFlow<Set<String>>(emptySet())

    init {
        savedStateHandle.a.getAll().map { apps -> apps.map { it.packageName } }.asLiveData()
    }

    /**
     * Declared after excludedPackages and isLoading because initializers and init blocks run top
     * to bottom and this combine reads both. While loading, the result is empty. Otherwise the
     * excluded-app part comes before the rest, and each package is paired with its membership in
     * the combined excluded set.
     */
    val apps: LiveData<List<Pair<PackageInfo, Boolean>>> = combine(
        installedAppsLiveData.asFlow().map { packages -> packages.filter { it.packageName !in excludedPackages.value } },
        excludedPackages,
        installedAppsLiveData.asFlow().map { packages -> packages.filter { it.packageName in excludedPackages.value } },
        isLoading
    ) { unexcluded, excluded, excludedApps, loading ->
        if (loading) emptyList()
        else (excludedApps + unexcluded).map { it to (it.packageName in excluded) }
    }
        .flowOn(Dispatchers.Default)
        .asLiveData()

    init {
        // Installed apps load before the excluded names, and the flag clears only after both have
        // loaded, so apps stays empty until both are in place.
        viewModelScope.launch {
            isLoading.value = true
            loadInstalledApps()
            loadExcludedPackages()
            isLoading.value = false
        }
    }

    private suspend fun loadInstalledApps() {
        val packageManager = getApplication<Application>().packageManager
        // The package query runs on Default. The assignment below happens back on viewModelScope's
        // main dispatcher, where setting LiveData.value is allowed.
        val packages = withContext(Dispatchers.Default) {
            packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
        }
        installedAppsLiveData.value = packages
    }

    private suspend fun loadExcludedPackages() {
        // first() takes only the current stored snapshot and stops collecting, so later storage
        // changes do not reach this set. Duplicate names collapse in the set.
        val rawList = savedStateHandle.a.getAll().map { apps -> apps.map { it.packageName } }.first()
        excludedPackages.value = rawList.toSet()
    }
}
