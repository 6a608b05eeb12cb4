/*
 * Assembles a TrackingSourceController from ten collaborators: the Trakt settings store, the
 * progress and library provider registries, the startup and watched-items sync services, the
 * watched-items and watch-progress preferences, the watched-series state holder, the
 * continue-watching enrichment cache and the profile manager. create() stores one provider per
 * collaborator. get() resolves all ten and forwards them to newInstance, which calls the
 * constructor positionally. No instance or resolved dependency is kept between calls.
 */
package com.sysalin.tv.core.tracking;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.sync.WatchedItemsSyncService;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;

import dagger.internal.Provider;

public final class TrackingSourceController_Factory implements Provider<TrackingSourceController> {
  /**
   * The name says settings in general, but the type is the Trakt settings store. It is the first
   * argument the controller receives.
   */
  private final Provider<TraktSettingsDataStore> settingsDataStoreProvider;

  /**
   * These two supply registries, not sets of providers; the registry factories above each wrap a
   * Set of providers.
   */
  private final Provider<TrackingProgressProviderRegistry> progressProvidersProvider;

  private final Provider<TrackingLibraryProviderRegistry> libraryProvidersProvider;

  private final Provider<StartupSyncService> startupSyncServiceProvider;

  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  private final Provider<WatchProgressPreferences> watchProgressPreferencesProvider;

  private final Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  /**
   * AndroidTvChannelSyncService also depends on this enrichment cache type. Whether both receive
   * one object depends on the providers behind them.
   */
  private final Provider<ContinueWatchingEnrichmentCache> continueWatchingEnrichmentCacheProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Private, so instances come only from create(). No provider is null-checked, so a null one
   * fails with a NullPointerException on the first get() that reaches it.
   */
  private TrackingSourceController_Factory(Provider<TraktSettingsDataStore> settingsDataStoreProvider,
      Provider<TrackingProgressProviderRegistry> progressProvidersProvider,
      Provider<TrackingLibraryProviderRegistry> libraryProvidersProvider,
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<ContinueWatchingEnrichmentCache> continueWatchingEnrichmentCacheProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.progressProvidersProvider = progressProvidersProvider;
    this.libraryProvidersProvider = libraryProvidersProvider;
    this.startupSyncServiceProvider = startupSyncServiceProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.watchProgressPreferencesProvider = watchProgressPreferencesProvider;
    this.watchedItemsSyncServiceProvider = watchedItemsSyncServiceProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.continueWatchingEnrichmentCacheProvider = continueWatchingEnrichmentCacheProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public TrackingSourceController get() {
    // Arguments are evaluated left to right, so the settings store is resolved first and the
    // profile manager last. If one provider throws, the providers after it are never asked and no
    // controller is built.
    return newInstance(settingsDataStoreProvider.get(), progressProvidersProvider.get(), libraryProvidersProvider.get(), startupSyncServiceProvider.get(), watchedItemsPreferencesProvider.get(), watchProgressPreferencesProvider.get(), watchedItemsSyncServiceProvider.get(), watchedSeriesStateHolderProvider.get(), continueWatchingEnrichmentCacheProvider.get(), profileManagerProvider.get());
  }

  /**
   * The parameter order here mirrors the constructor's and newInstance's. All ten types differ, so
   * a mismatch would fail to compile.
   */
  public static TrackingSourceController_Factory create(
      Provider<TraktSettingsDataStore> settingsDataStoreProvider,
      Provider<TrackingProgressProviderRegistry> progressProvidersProvider,
      Provider<TrackingLibraryProviderRegistry> libraryProvidersProvider,
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<ContinueWatchingEnrichmentCache> continueWatchingEnrichmentCacheProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TrackingSourceController_Factory(settingsDataStoreProvider, progressProvidersProvider, libraryProvidersProvider, startupSyncServiceProvider, watchedItemsPreferencesProvider, watchProgressPreferencesProvider, watchedItemsSyncServiceProvider, watchedSeriesStateHolderProvider, continueWatchingEnrichmentCacheProvider, profileManagerProvider);
  }

  /**
   * Builds the controller straight from resolved objects, for callers that do not go through
   * providers. Each call produces a new controller, even with the same arguments.
   */
  public static TrackingSourceController newInstance(TraktSettingsDataStore settingsDataStore,
      TrackingProgressProviderRegistry progressProviders,
      TrackingLibraryProviderRegistry libraryProviders, StartupSyncService startupSyncService,
      WatchedItemsPreferences watchedItemsPreferences,
      WatchProgressPreferences watchProgressPreferences,
      WatchedItemsSyncService watchedItemsSyncService,
      WatchedSeriesStateHolder watchedSeriesStateHolder,
      ContinueWatchingEnrichmentCache continueWatchingEnrichmentCache,
      ProfileManager profileManager) {
    return new TrackingSourceController(settingsDataStore, progressProviders, libraryProviders, startupSyncService, watchedItemsPreferences, watchProgressPreferences, watchedItemsSyncService, watchedSeriesStateHolder, continueWatchingEnrichmentCache, profileManager);
  }
}
