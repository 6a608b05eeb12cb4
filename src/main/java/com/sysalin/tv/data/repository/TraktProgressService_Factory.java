/*
 * Supplies TraktProgressService instances by holding one Provider per constructor dependency and
 * resolving them only when an instance is requested. create wires the ten providers into a
 * factory. get pulls a current value from each provider and hands them to newInstance, the only
 * place that calls the service constructor, which callers holding concrete objects can also use
 * directly. The factory keeps no instance of its own, so whether one service is shared depends on
 * how the surrounding graph wraps this factory.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.remote.api.TraktApi;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

public final class TraktProgressService_Factory implements Provider<TraktProgressService> {
  /**
   * Each field holds a provider, not a value, so each dependency is looked up again on every get
   * call instead of being captured once at construction.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<TraktApi> traktApiProvider;

  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<TraktEpisodeMappingService> traktEpisodeMappingServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  /**
   * Private, so create is the only entry point. The providers are stored as given with no null
   * check, so a null one fails with NullPointerException only when get first dereferences it.
   */
  private TraktProgressService_Factory(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider, Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<MetaRepository> metaRepositoryProvider, Provider<TmdbService> tmdbServiceProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<TraktEpisodeMappingService> traktEpisodeMappingServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider) {
    this.appContextProvider = appContextProvider;
    this.traktApiProvider = traktApiProvider;
    this.traktAuthServiceProvider = traktAuthServiceProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.traktEpisodeMappingServiceProvider = traktEpisodeMappingServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
  }

  @Override
  public TraktProgressService get() {
    // Calls every provider exactly once per invocation, in the order of the service constructor's
    // parameters, and returns a new TraktProgressService each time. If any provider throws, no
    // service is built and the exception propagates.
    return newInstance(appContextProvider.get(), traktApiProvider.get(), traktAuthServiceProvider.get(), metaRepositoryProvider.get(), tmdbServiceProvider.get(), traktSettingsDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), traktEpisodeMappingServiceProvider.get(), profileManagerProvider.get(), watchedSeriesStateHolderProvider.get());
  }

  /**
   * Resolves nothing and only packages the providers, so the factory can be built before any of
   * the ten dependencies can be produced.
   */
  public static TraktProgressService_Factory create(Provider<Context> appContextProvider,
      Provider<TraktApi> traktApiProvider, Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<MetaRepository> metaRepositoryProvider, Provider<TmdbService> tmdbServiceProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<TraktEpisodeMappingService> traktEpisodeMappingServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider) {
    return new TraktProgressService_Factory(appContextProvider, traktApiProvider, traktAuthServiceProvider, metaRepositoryProvider, tmdbServiceProvider, traktSettingsDataStoreProvider, layoutPreferenceDataStoreProvider, traktEpisodeMappingServiceProvider, profileManagerProvider, watchedSeriesStateHolderProvider);
  }

  /**
   * Skips the providers entirely, so the caller must pass ready instances in constructor order.
   */
  public static TraktProgressService newInstance(Context appContext, TraktApi traktApi,
      TraktAuthService traktAuthService, MetaRepository metaRepository, TmdbService tmdbService,
      TraktSettingsDataStore traktSettingsDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      TraktEpisodeMappingService traktEpisodeMappingService, ProfileManager profileManager,
      WatchedSeriesStateHolder watchedSeriesStateHolder) {
    return new TraktProgressService(appContext, traktApi, traktAuthService, metaRepository, tmdbService, traktSettingsDataStore, layoutPreferenceDataStore, traktEpisodeMappingService, profileManager, watchedSeriesStateHolder);
  }
}
