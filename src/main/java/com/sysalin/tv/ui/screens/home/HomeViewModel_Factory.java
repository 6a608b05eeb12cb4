/*
 * Builds HomeViewModel instances from 27 Dagger Provider objects, one for each constructor
 * argument. create stores the providers in a new factory. get asks each provider for a value and
 * passes all 27 values to newInstance, which calls the HomeViewModel constructor. No provider is
 * queried until get runs, so building the factory builds none of the dependencies. The factory's
 * only state is its final provider references. Every get call makes a new HomeViewModel, and
 * whether it shares dependencies with an earlier one is decided by the providers passed in, not by
 * this class.
 */
package com.sysalin.tv.ui.screens.home;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.recommendations.TvRecommendationManager;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.EpisodeShuffleStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.model.EpisodeShuffle;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.CatalogRepository;
import com.sysalin.tv.domain.repository.LibraryRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

/**
 * Implements Provider so the container can treat this factory like any other source of
 * HomeViewModel; each get call returns a distinct object because newInstance always calls new.
 */
public final class HomeViewModel_Factory implements Provider<HomeViewModel> {
  /**
   * Supplies the Context passed first to HomeViewModel; this class does not check which kind of
   * Context the provider returns.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Each of the following final fields is set once in the constructor and never reassigned, so a
   * factory always serves the same 27 providers for its whole life.
   */
  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<StartupSyncService> startupSyncServiceProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  private final Provider<EpisodeShuffleStore> episodeShuffleStoreProvider;

  /**
   * Separate from episodeShuffleStoreProvider just above: this one yields the EpisodeShuffle model
   * type, and the two fill adjacent slots, eighth and ninth, in the constructor call.
   */
  private final Provider<EpisodeShuffle> episodeShuffleProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider;

  private final Provider<TmdbService> tmdbServiceProvider;

  private final Provider<TmdbMetadataService> tmdbMetadataServiceProvider;

  private final Provider<MDBListRepository> mdbListRepositoryProvider;

  private final Provider<ImdbEpisodeRatingsRepository> imdbEpisodeRatingsRepositoryProvider;

  private final Provider<TrailerService> trailerServiceProvider;

  private final Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider;

  /**
   * The field name is shorter than its type, but it still feeds the
   * ContinueWatchingEnrichmentCache slot, the 23rd of 27 arguments.
   */
  private final Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<TvRecommendationManager> tvRecommendationManagerProvider;

  /**
   * LibraryServersViewModel_Factory also takes a Provider of ServerCatalog; whether both view
   * models receive the same ServerCatalog object depends on the providers the container hands in.
   */
  private final Provider<ServerCatalog> serverCatalogProvider;

  private final Provider<MetaPreviewEnricher> metaPreviewEnricherProvider;

  /**
   * Private, so create is the only way to build the factory; the constructor copies references and
   * calls get on none of them, which keeps dependency construction deferred until get.
   */
  private HomeViewModel_Factory(Provider<Context> appContextProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<EpisodeShuffleStore> episodeShuffleStoreProvider,
      Provider<EpisodeShuffle> episodeShuffleProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<ImdbEpisodeRatingsRepository> imdbEpisodeRatingsRepositoryProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<TvRecommendationManager> tvRecommendationManagerProvider,
      Provider<ServerCatalog> serverCatalogProvider,
      Provider<MetaPreviewEnricher> metaPreviewEnricherProvider) {
    // A null provider is stored as is and fails only later, with a NullPointerException, when get
    // dereferences it.
    this.appContextProvider = appContextProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.startupSyncServiceProvider = startupSyncServiceProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.episodeShuffleStoreProvider = episodeShuffleStoreProvider;
    this.episodeShuffleProvider = episodeShuffleProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.mdbListSettingsDataStoreProvider = mdbListSettingsDataStoreProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.authSessionNoticeDataStoreProvider = authSessionNoticeDataStoreProvider;
    this.tmdbServiceProvider = tmdbServiceProvider;
    this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
    this.mdbListRepositoryProvider = mdbListRepositoryProvider;
    this.imdbEpisodeRatingsRepositoryProvider = imdbEpisodeRatingsRepositoryProvider;
    this.trailerServiceProvider = trailerServiceProvider;
    this.watchedSeriesStateHolderProvider = watchedSeriesStateHolderProvider;
    this.cwEnrichmentCacheProvider = cwEnrichmentCacheProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.tvRecommendationManagerProvider = tvRecommendationManagerProvider;
    this.serverCatalogProvider = serverCatalogProvider;
    this.metaPreviewEnricherProvider = metaPreviewEnricherProvider;
  }

  /**
   * Each call re-queries all 27 providers, so a provider that builds fresh objects gives every
   * HomeViewModel its own copy, while one that caches gives them a shared one.
   */
  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never called and no HomeViewModel is built; for example, if the eleventh,
    // layoutPreferenceDataStoreProvider, throws, the ten values already obtained are dropped.
    return newInstance(appContextProvider.get(), addonRepositoryProvider.get(), startupSyncServiceProvider.get(), catalogRepositoryProvider.get(), watchProgressRepositoryProvider.get(), libraryRepositoryProvider.get(), metaRepositoryProvider.get(), episodeShuffleStoreProvider.get(), episodeShuffleProvider.get(), collectionsDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), playerSettingsDataStoreProvider.get(), tmdbSettingsDataStoreProvider.get(), mdbListSettingsDataStoreProvider.get(), traktSettingsDataStoreProvider.get(), authSessionNoticeDataStoreProvider.get(), tmdbServiceProvider.get(), tmdbMetadataServiceProvider.get(), mdbListRepositoryProvider.get(), imdbEpisodeRatingsRepositoryProvider.get(), trailerServiceProvider.get(), watchedSeriesStateHolderProvider.get(), cwEnrichmentCacheProvider.get(), profileManagerProvider.get(), tvRecommendationManagerProvider.get(), serverCatalogProvider.get(), metaPreviewEnricherProvider.get());
  }

  /**
   * Static entry point for wiring the graph; it performs no validation and queries no provider, so
   * it is cheap to call before any dependency exists.
   */
  public static HomeViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<StartupSyncService> startupSyncServiceProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<EpisodeShuffleStore> episodeShuffleStoreProvider,
      Provider<EpisodeShuffle> episodeShuffleProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<AuthSessionNoticeDataStore> authSessionNoticeDataStoreProvider,
      Provider<TmdbService> tmdbServiceProvider,
      Provider<TmdbMetadataService> tmdbMetadataServiceProvider,
      Provider<MDBListRepository> mdbListRepositoryProvider,
      Provider<ImdbEpisodeRatingsRepository> imdbEpisodeRatingsRepositoryProvider,
      Provider<TrailerService> trailerServiceProvider,
      Provider<WatchedSeriesStateHolder> watchedSeriesStateHolderProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<TvRecommendationManager> tvRecommendationManagerProvider,
      Provider<ServerCatalog> serverCatalogProvider,
      Provider<MetaPreviewEnricher> metaPreviewEnricherProvider) {
    // Passes the providers in field order; if two adjacent arguments are swapped, the compiler
    // rejects the call unless their types are assignable to each other.
    return new HomeViewModel_Factory(appContextProvider, addonRepositoryProvider, startupSyncServiceProvider, catalogRepositoryProvider, watchProgressRepositoryProvider, libraryRepositoryProvider, metaRepositoryProvider, episodeShuffleStoreProvider, episodeShuffleProvider, collectionsDataStoreProvider, layoutPreferenceDataStoreProvider, playerSettingsDataStoreProvider, tmdbSettingsDataStoreProvider, mdbListSettingsDataStoreProvider, traktSettingsDataStoreProvider, authSessionNoticeDataStoreProvider, tmdbServiceProvider, tmdbMetadataServiceProvider, mdbListRepositoryProvider, imdbEpisodeRatingsRepositoryProvider, trailerServiceProvider, watchedSeriesStateHolderProvider, cwEnrichmentCacheProvider, profileManagerProvider, tvRecommendationManagerProvider, serverCatalogProvider, metaPreviewEnricherProvider);
  }

  /**
   * Builds a HomeViewModel from ready instances without any provider, so a caller that already
   * holds the 27 objects can skip the factory; get also routes through here, so both paths share
   * this single constructor call.
   */
  public static HomeViewModel newInstance(Context appContext, AddonRepository addonRepository,
      StartupSyncService startupSyncService, CatalogRepository catalogRepository,
      WatchProgressRepository watchProgressRepository, LibraryRepository libraryRepository,
      MetaRepository metaRepository, EpisodeShuffleStore episodeShuffleStore,
      EpisodeShuffle episodeShuffle, CollectionsDataStore collectionsDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      PlayerSettingsDataStore playerSettingsDataStore,
      TmdbSettingsDataStore tmdbSettingsDataStore,
      MDBListSettingsDataStore mdbListSettingsDataStore,
      TraktSettingsDataStore traktSettingsDataStore,
      AuthSessionNoticeDataStore authSessionNoticeDataStore, TmdbService tmdbService,
      TmdbMetadataService tmdbMetadataService, MDBListRepository mdbListRepository,
      ImdbEpisodeRatingsRepository imdbEpisodeRatingsRepository, TrailerService trailerService,
      WatchedSeriesStateHolder watchedSeriesStateHolder,
      ContinueWatchingEnrichmentCache cwEnrichmentCache, ProfileManager profileManager,
      TvRecommendationManager tvRecommendationManager, ServerCatalog serverCatalog,
      MetaPreviewEnricher metaPreviewEnricher) {
    // The argument order must match HomeViewModel's constructor exactly: appContext first,
    // metaPreviewEnricher last.
    return new HomeViewModel(appContext, addonRepository, startupSyncService, catalogRepository, watchProgressRepository, libraryRepository, metaRepository, episodeShuffleStore, episodeShuffle, collectionsDataStore, layoutPreferenceDataStore, playerSettingsDataStore, tmdbSettingsDataStore, mdbListSettingsDataStore, traktSettingsDataStore, authSessionNoticeDataStore, tmdbService, tmdbMetadataService, mdbListRepository, imdbEpisodeRatingsRepository, trailerService, watchedSeriesStateHolder, cwEnrichmentCache, profileManager, tvRecommendationManager, serverCatalog, metaPreviewEnricher);
  }
}
