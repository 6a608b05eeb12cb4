/*
 * Builds an AddonManagerViewModel from eleven collaborators: add-on repository, layout,
 * experience-mode and collection stores, three sync services, profile manager, the TMDB and Trakt
 * source resolvers, and an Android Context. The factory keeps only Provider handles for these
 * collaborators and asks each one for its value when get() runs, never at construction. Callers
 * obtain the factory through create(), then call get() for each view model they need. newInstance
 * is the single place where arguments are matched to the view model constructor, so any change to
 * that constructor's parameters must be mirrored here, in get() and in create().
 */
package com.sysalin.tv.ui.screens.addon;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.CollectionSyncService;
import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver;
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.ExperienceModeDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class AddonManagerViewModel_Factory implements Provider<AddonManagerViewModel> {
  /**
   * Each Provider field is stored unresolved, so building the factory does not build the
   * repository or any other dependency; that work waits until get() is called.
   */
  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<ExperienceModeDataStore> experienceModeDataStoreProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<CollectionSyncService> collectionSyncServiceProvider;

  private final Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider;

  private final Provider<StartupSyncService> startupSyncServiceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider;

  private final Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider;

  /**
   * The Context comes through a Provider like every other dependency, so the factory holds a
   * handle rather than a Context object until get() resolves it.
   */
  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so create() is the only way to obtain a factory; it assigns the
   * fields and does nothing else.
   */
  private AddonManagerViewModel_Factory(Provider<AddonRepository> addonRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider,
      Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider,
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider,
      Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider,
      Provider<Context> contextProvider) {
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.experienceModeDataStoreProvider = experienceModeDataStoreProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.collectionSyncServiceProvider = collectionSyncServiceProvider;
    this.homeCatalogSettingsSyncServiceProvider = homeCatalogSettingsSyncServiceProvider;
    this.startupSyncServiceProvider = startupSyncServiceProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.tmdbCollectionSourceResolverProvider = tmdbCollectionSourceResolverProvider;
    this.traktPublicListSourceResolverProvider = traktPublicListSourceResolverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddonManagerViewModel get() {
    // All eleven providers are asked for a value on every call, in the same order as the
    // constructor parameters. What each returns, whether a shared instance or a new one, is
    // decided by that provider and not by this factory.
    return newInstance(addonRepositoryProvider.get(), layoutPreferenceDataStoreProvider.get(), experienceModeDataStoreProvider.get(), collectionsDataStoreProvider.get(), collectionSyncServiceProvider.get(), homeCatalogSettingsSyncServiceProvider.get(), startupSyncServiceProvider.get(), profileManagerProvider.get(), tmdbCollectionSourceResolverProvider.get(), traktPublicListSourceResolverProvider.get(), contextProvider.get());
  }

  /**
   * create() takes the providers in the same order as the constructor, stores them without
   * checking them, and defers all resolution to get().
   */
  public static AddonManagerViewModel_Factory create(
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider,
      Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider,
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<TmdbCollectionSourceResolver> tmdbCollectionSourceResolverProvider,
      Provider<TraktPublicListSourceResolver> traktPublicListSourceResolverProvider,
      Provider<Context> contextProvider) {
    return new AddonManagerViewModel_Factory(addonRepositoryProvider, layoutPreferenceDataStoreProvider, experienceModeDataStoreProvider, collectionsDataStoreProvider, collectionSyncServiceProvider, homeCatalogSettingsSyncServiceProvider, startupSyncServiceProvider, profileManagerProvider, tmdbCollectionSourceResolverProvider, traktPublicListSourceResolverProvider, contextProvider);
  }

  /**
   * newInstance takes ready-made dependencies rather than providers, so a view model can be built
   * from plain objects without a Provider, for example in a test.
   */
  public static AddonManagerViewModel newInstance(AddonRepository addonRepository,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      ExperienceModeDataStore experienceModeDataStore, CollectionsDataStore collectionsDataStore,
      CollectionSyncService collectionSyncService,
      HomeCatalogSettingsSyncService homeCatalogSettingsSyncService,
      StartupSyncService startupSyncService, ProfileManager profileManager,
      TmdbCollectionSourceResolver tmdbCollectionSourceResolver,
      TraktPublicListSourceResolver traktPublicListSourceResolver, Context context) {
    // The arguments are passed by position, and each parameter has its own declared type, so
    // reordering the view model constructor shows up here as a type error rather than as silently
    // swapped dependencies.
    return new AddonManagerViewModel(addonRepository, layoutPreferenceDataStore, experienceModeDataStore, collectionsDataStore, collectionSyncService, homeCatalogSettingsSyncService, startupSyncService, profileManager, tmdbCollectionSourceResolver, traktPublicListSourceResolver, context);
  }
}
