/*
 * Builds LibraryViewModel instances from 16 Dagger Provider objects, one for each constructor
 * argument. create stores the providers in a new factory. get queries every provider in
 * declaration order and hands the results to newInstance, which calls the LibraryViewModel
 * constructor. Providers are not queried until get runs, and every get call makes a new view
 * model. Unlike HomeViewModel_Factory, Context comes last here, so code written against one
 * factory's order cannot be copied to the other.
 */
package com.sysalin.tv.ui.screens.library;

import android.content.Context;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore;
import com.sysalin.tv.core.cloud.CloudLibraryRepository;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry;
import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.LibraryPreferences;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.domain.repository.LibraryRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;

import dagger.internal.Provider;

/**
 * Implements Provider so the container can request LibraryViewModel from this factory like any
 * other binding.
 */
public final class LibraryViewModel_Factory implements Provider<LibraryViewModel> {
  /**
   * Each of the following final fields is set once in the constructor; the factory keeps the same
   * 16 providers for its whole life.
   */
  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider;

  /**
   * Yields the CloudLibraryPlaybackSessionStore, the third constructor argument, just after the
   * CloudLibraryRepository it sits beside.
   */
  private final Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider;

  private final Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<LibraryPreferences> libraryPreferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<TrackingLibraryProviderRegistry> trackingProviderRegistryProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  /**
   * The WatchedSeriesStateHolder, ProfileManager and PlayerSettingsDataStore types also feed
   * HomeViewModel_Factory; whether both view models see the same objects is decided by the
   * providers passed in.
   */
  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Despite the field name, this supplies a PosterOptionsController, which goes into the 15th slot
   * as posterOptionsController.
   */
  private final Provider<PosterOptionsController> posterOptionsProvider;

  /**
   * Context is the 16th and last argument here, while it is first in HomeViewModel_Factory.
   */
  private final Provider<Context> contextProvider;

  /**
   * Private, so create is the only way to build the factory; the constructor stores references
   * without calling get on any provider.
   */
  private LibraryViewModel_Factory(Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider,
      Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<TrackingLibraryProviderRegistry> trackingProviderRegistryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PosterOptionsController> posterOptionsProvider, Provider<Context> contextProvider) {
    // A null provider is kept as is and raises a NullPointerException only when get reaches it.
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.cloudLibraryRepositoryProvider = cloudLibraryRepositoryProvider;
    this.cloudPlaybackSessionStoreProvider = cloudPlaybackSessionStoreProvider;
    this.externalPlaybackTrackerProvider = externalPlaybackTrackerProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.debridSettingsDataStoreProvider = debridSettingsDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.libraryPreferencesProvider = libraryPreferencesProvider;
    this.authManagerProvider = authManagerProvider;
    this.trackingProviderRegistryProvider = trackingProviderRegistryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.posterOptionsProvider = posterOptionsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call re-queries all 16 providers, so a provider that builds fresh objects gives each
   * LibraryViewModel its own dependency.
   */
  @Override
  public LibraryViewModel get() {
    // Arguments are evaluated left to right; if, say, authManagerProvider, the tenth, throws, the
    // nine values already obtained are dropped and the remaining six providers are never called.
    return newInstance(libraryRepositoryProvider.get(), cloudLibraryRepositoryProvider.get(), cloudPlaybackSessionStoreProvider.get(), externalPlaybackTrackerProvider.get(), playerSettingsDataStoreProvider.get(), metaRepositoryProvider.get(), debridSettingsDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), libraryPreferencesProvider.get(), authManagerProvider.get(), trackingProviderRegistryProvider.get(), watchProgressRepositoryProvider.get(), watchedSeriesStateHolderProvider.get(), profileManagerProvider.get(), posterOptionsProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point used while wiring; it validates nothing and builds no dependency.
   */
  public static LibraryViewModel_Factory create(
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<CloudLibraryRepository> cloudLibraryRepositoryProvider,
      Provider<CloudLibraryPlaybackSessionStore> cloudPlaybackSessionStoreProvider,
      Provider<ExternalPlaybackTracker> externalPlaybackTrackerProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<TrackingLibraryProviderRegistry> trackingProviderRegistryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PosterOptionsController> posterOptionsProvider, Provider<Context> contextProvider) {
    return new LibraryViewModel_Factory(libraryRepositoryProvider, cloudLibraryRepositoryProvider, cloudPlaybackSessionStoreProvider, externalPlaybackTrackerProvider, playerSettingsDataStoreProvider, metaRepositoryProvider, debridSettingsDataStoreProvider, layoutPreferenceDataStoreProvider, libraryPreferencesProvider, authManagerProvider, trackingProviderRegistryProvider, watchProgressRepositoryProvider, watchedSeriesStateHolderProvider, profileManagerProvider, posterOptionsProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds all 16 objects build the view model directly; get also routes
   * through here, so both paths share this constructor call.
   */
  public static LibraryViewModel newInstance(LibraryRepository libraryRepository,
      CloudLibraryRepository cloudLibraryRepository,
      CloudLibraryPlaybackSessionStore cloudPlaybackSessionStore,
      ExternalPlaybackTracker externalPlaybackTracker,
      PlayerSettingsDataStore playerSettingsDataStore, MetaRepository metaRepository,
      DebridSettingsDataStore debridSettingsDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore, LibraryPreferences libraryPreferences,
      AuthManager authManager, TrackingLibraryProviderRegistry trackingProviderRegistry,
      WatchProgressRepository watchProgressRepository, WatchedSeriesStateHolder watchedSeriesStateHolder,
      ProfileManager profileManager, PosterOptionsController posterOptionsController,
      Context context) {
    // The argument order must match LibraryViewModel's constructor exactly, from libraryRepository
    // through context.
    return new LibraryViewModel(libraryRepository, cloudLibraryRepository, cloudPlaybackSessionStore, externalPlaybackTracker, playerSettingsDataStore, metaRepository, debridSettingsDataStore, layoutPreferenceDataStore, libraryPreferences, authManager, trackingProviderRegistry, watchProgressRepository, watchedSeriesStateHolder, profileManager, posterOptionsController, context);
  }
}
