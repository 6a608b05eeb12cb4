/*
 * Supplies SimklAnimeIdPreferenceHolder objects, each built over a TraktSettingsDataStore. The
 * preference holder therefore takes its settings from that settings store type, not from a store
 * specific to this package.
 */
package com.sysalin.tv.data.simkl;

import com.sysalin.tv.data.local.TraktSettingsDataStore;

import dagger.internal.Provider;

public final class SimklAnimeIdPreferenceHolder_Factory implements Provider<SimklAnimeIdPreferenceHolder> {
  private final Provider<TraktSettingsDataStore> settingsDataStoreProvider;

  private SimklAnimeIdPreferenceHolder_Factory(
      Provider<TraktSettingsDataStore> settingsDataStoreProvider) {
    this.settingsDataStoreProvider = settingsDataStoreProvider;
  }

  @Override
  public SimklAnimeIdPreferenceHolder get() {
    // The settings store is fetched on each call, and a new holder is wrapped around it.
    return newInstance(settingsDataStoreProvider.get());
  }

  public static SimklAnimeIdPreferenceHolder_Factory create(
      Provider<TraktSettingsDataStore> settingsDataStoreProvider) {
    return new SimklAnimeIdPreferenceHolder_Factory(settingsDataStoreProvider);
  }

  public static SimklAnimeIdPreferenceHolder newInstance(
      TraktSettingsDataStore settingsDataStore) {
    return new SimklAnimeIdPreferenceHolder(settingsDataStore);
  }
}
