/*
 * Supplies RealDebridDirectDebridResolver objects built from the debrid settings store, the
 * Real-Debrid API client and a RealDebridFileSelector. create keeps a provider for each, and get
 * pulls a value from all three in constructor order and passes them to newInstance. Nothing is
 * cached, so every get produces a new resolver around whatever the providers return.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.remote.api.RealDebridApi;

import dagger.internal.Provider;

public final class RealDebridDirectDebridResolver_Factory implements Provider<RealDebridDirectDebridResolver> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<RealDebridApi> apiProvider;

  private final Provider<RealDebridFileSelector> fileSelectorProvider;

  private RealDebridDirectDebridResolver_Factory(Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<RealDebridApi> apiProvider,
      Provider<RealDebridFileSelector> fileSelectorProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.fileSelectorProvider = fileSelectorProvider;
  }

  @Override
  public RealDebridDirectDebridResolver get() {
    return newInstance(dataStoreProvider.get(), apiProvider.get(), fileSelectorProvider.get());
  }

  public static RealDebridDirectDebridResolver_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider, Provider<RealDebridApi> apiProvider,
      Provider<RealDebridFileSelector> fileSelectorProvider) {
    return new RealDebridDirectDebridResolver_Factory(dataStoreProvider, apiProvider, fileSelectorProvider);
  }

  /**
   * Takes ready objects instead of providers and calls the constructor with them unchanged.
   */
  public static RealDebridDirectDebridResolver newInstance(DebridSettingsDataStore dataStore,
      RealDebridApi api, RealDebridFileSelector fileSelector) {
    return new RealDebridDirectDebridResolver(dataStore, api, fileSelector);
  }
}
