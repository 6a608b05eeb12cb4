/*
 * Builds PremiumizeDirectDebridResolver objects from the debrid settings store, the Premiumize API
 * client and a PremiumizeDirectDownloadFileSelector. create stores the three providers, and get
 * fetches one value from each in parameter order and hands them to newInstance, which calls the
 * constructor. Every get yields a new resolver, and any reuse of the settings store or API client
 * is decided by the providers passed in.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.remote.api.PremiumizeApi;

import dagger.internal.Provider;

public final class PremiumizeDirectDebridResolver_Factory implements Provider<PremiumizeDirectDebridResolver> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<PremiumizeApi> apiProvider;

  private final Provider<PremiumizeDirectDownloadFileSelector> fileSelectorProvider;

  private PremiumizeDirectDebridResolver_Factory(Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<PremiumizeApi> apiProvider,
      Provider<PremiumizeDirectDownloadFileSelector> fileSelectorProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.fileSelectorProvider = fileSelectorProvider;
  }

  @Override
  public PremiumizeDirectDebridResolver get() {
    // All three providers are called on each request, so an exception from any of them propagates
    // and no resolver is built.
    return newInstance(dataStoreProvider.get(), apiProvider.get(), fileSelectorProvider.get());
  }

  public static PremiumizeDirectDebridResolver_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider, Provider<PremiumizeApi> apiProvider,
      Provider<PremiumizeDirectDownloadFileSelector> fileSelectorProvider) {
    return new PremiumizeDirectDebridResolver_Factory(dataStoreProvider, apiProvider, fileSelectorProvider);
  }

  public static PremiumizeDirectDebridResolver newInstance(DebridSettingsDataStore dataStore,
      PremiumizeApi api, PremiumizeDirectDownloadFileSelector fileSelector) {
    return new PremiumizeDirectDebridResolver(dataStore, api, fileSelector);
  }
}
