/*
 * Builds TmdbSettingsViewModel objects from four providers: a TmdbSettingsDataStore, a
 * TrailerService, a MetaRepository and a ContinueWatchingEnrichmentCache. create wraps them in a
 * new factory. Each get() reads all four in that order and passes the values to the static
 * newInstance, which calls the view model constructor. The factory keeps only the four final
 * provider fields, so a single instance can be reused for any number of get() calls.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

public final class TmdbSettingsViewModel_Factory implements Provider {
  private final Provider<TmdbSettingsDataStore> dataStoreProvider;

  private final Provider<TrailerService> trailerServiceProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider;

  private TmdbSettingsViewModel_Factory(Provider<TmdbSettingsDataStore> dataStoreProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.trailerServiceProvider = trailerServiceProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.cwEnrichmentCacheProvider = cwEnrichmentCacheProvider;
  }

  @Override
  public TmdbSettingsViewModel get() {
    // Providers are read only when get() runs, not when the factory is built, so every call yields
    // a new view model; a null provider passed to create fails here with a NullPointerException.
    return newInstance(dataStoreProvider.get(), trailerServiceProvider.get(), metaRepositoryProvider.get(), cwEnrichmentCacheProvider.get());
  }

  public static TmdbSettingsViewModel_Factory create(
      Provider<TmdbSettingsDataStore> dataStoreProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider) {
    return new TmdbSettingsViewModel_Factory(dataStoreProvider, trailerServiceProvider, metaRepositoryProvider, cwEnrichmentCacheProvider);
  }

  public static TmdbSettingsViewModel newInstance(TmdbSettingsDataStore dataStore,
      TrailerService trailerService, MetaRepository metaRepository,
      ContinueWatchingEnrichmentCache cwEnrichmentCache) {
    return new TmdbSettingsViewModel(dataStore, trailerService, metaRepository, cwEnrichmentCache);
  }
}
