/*
 * Constructs WatchProgressRepositoryImpl from fourteen providers, one per constructor parameter.
 * create only records the providers. get resolves each of them once and passes the results to
 * newInstance, the only place the repository constructor is invoked. Because nothing is resolved
 * until get, the factory can exist before any of those dependencies can be produced. Because it
 * keeps no instance, every get yields a separate repository.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.WatchProgressSyncService;
import com.sysalin.tv.core.sync.WatchStateMutationStore;
import com.sysalin.tv.core.sync.WatchedItemsSyncService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.tracking.TrackingHistoryWriterRegistry;
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.mediaserver.ServerWatched;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

/**
 * Implements the Provider contract for WatchProgressRepositoryImpl, so other code obtains a
 * repository through get rather than by calling the constructor.
 */
public final class WatchProgressRepositoryImpl_Factory implements Provider<WatchProgressRepositoryImpl> {
  /**
   * Fields follow the constructor's parameter order, and get reads them top to bottom, so this is
   * also the order in which dependencies are resolved.
   */
  private final Provider<WatchProgressPreferences> watchProgressPreferencesProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<WatchProgressSyncService> watchProgressSyncServiceProvider;

  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  private final Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Supplies a TrackingProgressProviderRegistry rather than a single tracking provider, and the
   * repository receives it as its eleventh argument.
   */
  private final Provider<TrackingProgressProviderRegistry> trackingProgressProvidersProvider;

  /**
   * Supplies a TrackingHistoryWriterRegistry, passed twelfth, right after the progress registry.
   */
  private final Provider<TrackingHistoryWriterRegistry> trackingHistoryWritersProvider;

  private final Provider<WatchStateMutationStore> mutationStoreProvider;

  /**
   * Resolved last, after the mutation store, and passed as the final constructor argument.
   */
  private final Provider<ServerWatched> serverWatchedProvider;

  /**
   * Private, so instances come only from create. The fourteen providers are kept as passed with no
   * null check, and a null one surfaces as NullPointerException on the first get.
   */
  private WatchProgressRepositoryImpl_Factory(
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<WatchProgressSyncService> watchProgressSyncServiceProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<TrackingProgressProviderRegistry> trackingProgressProvidersProvider,
      Provider<TrackingHistoryWriterRegistry> trackingHistoryWritersProvider,
      Provider<WatchStateMutationStore> mutationStoreProvider,
      Provider<ServerWatched> serverWatchedProvider) {
    this.watchProgressPreferencesProvider = watchProgressPreferencesProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.watchProgressSyncServiceProvider = watchProgressSyncServiceProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.watchedItemsSyncServiceProvider = watchedItemsSyncServiceProvider;
    this.authManagerProvider = authManagerProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.trackingProgressProvidersProvider = trackingProgressProvidersProvider;
    this.trackingHistoryWritersProvider = trackingHistoryWritersProvider;
    this.mutationStoreProvider = mutationStoreProvider;
    this.serverWatchedProvider = serverWatchedProvider;
  }

  @Override
  public WatchProgressRepositoryImpl get() {
    // Calls all fourteen providers once per invocation, left to right. If one throws partway, the
    // providers before it have already been queried but no repository is constructed.
    return newInstance(watchProgressPreferencesProvider.get(), traktSettingsDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), watchProgressSyncServiceProvider.get(), watchedItemsPreferencesProvider.get(), watchedItemsSyncServiceProvider.get(), authManagerProvider.get(), metaRepositoryProvider.get(), tmdbServiceProvider.get(), profileManagerProvider.get(), trackingProgressProvidersProvider.get(), trackingHistoryWritersProvider.get(), mutationStoreProvider.get(), serverWatchedProvider.get());
  }

  /**
   * Packages the providers without calling any of them, so building the factory has no effect on
   * the dependencies.
   */
  public static WatchProgressRepositoryImpl_Factory create(
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<WatchProgressSyncService> watchProgressSyncServiceProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<AuthManager> authManagerProvider, Provider<MetaRepository> metaRepositoryProvider,
      Provider<TmdbService> tmdbServiceProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<TrackingProgressProviderRegistry> trackingProgressProvidersProvider,
      Provider<TrackingHistoryWriterRegistry> trackingHistoryWritersProvider,
      Provider<WatchStateMutationStore> mutationStoreProvider,
      Provider<ServerWatched> serverWatchedProvider) {
    return new WatchProgressRepositoryImpl_Factory(watchProgressPreferencesProvider, traktSettingsDataStoreProvider, layoutPreferenceDataStoreProvider, watchProgressSyncServiceProvider, watchedItemsPreferencesProvider, watchedItemsSyncServiceProvider, authManagerProvider, metaRepositoryProvider, tmdbServiceProvider, profileManagerProvider, trackingProgressProvidersProvider, trackingHistoryWritersProvider, mutationStoreProvider, serverWatchedProvider);
  }

  public static WatchProgressRepositoryImpl newInstance(
      WatchProgressPreferences watchProgressPreferences,
      TraktSettingsDataStore traktSettingsDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      WatchProgressSyncService watchProgressSyncService,
      WatchedItemsPreferences watchedItemsPreferences,
      WatchedItemsSyncService watchedItemsSyncService, AuthManager authManager,
      MetaRepository metaRepository, TmdbService tmdbService, ProfileManager profileManager,
      TrackingProgressProviderRegistry trackingProgressProviders,
      TrackingHistoryWriterRegistry trackingHistoryWriters,
      WatchStateMutationStore mutationStore, ServerWatched serverWatched) {
    // Takes resolved instances directly and skips the providers, for callers that already hold all
    // fourteen dependencies in constructor order.
    return new WatchProgressRepositoryImpl(watchProgressPreferences, traktSettingsDataStore, layoutPreferenceDataStore, watchProgressSyncService, watchedItemsPreferences, watchedItemsSyncService, authManager, metaRepository, tmdbService, profileManager, trackingProgressProviders, trackingHistoryWriters, mutationStore, serverWatched);
  }
}
