package com.evnetec.sksplus.activity;

/**
 * Hilt component interface that injects members into the settings preference fragment.
 */
public interface PreferenceFragmentInjector {

  void injectSettingsPreference(SettingsActivity.SettingsPreference fragment);
}
