package com.sysalin.tv;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore;
import com.sysalin.tv.core.cloud.CloudLibraryRepository;
import com.sysalin.tv.core.debrid.DebridStreamPresentation;
import com.sysalin.tv.core.debrid.DirectDebridResolver;
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer;
import com.sysalin.tv.core.iptv.FootballCatalog;
import com.sysalin.tv.core.iptv.IptvFavorites;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.PaymentRepository;
import com.sysalin.tv.core.iptv.RetroCatalog;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.party.PartyRepository;
import com.sysalin.tv.core.player.EpisodeShufflePlayback;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.player.SubtitleFileCache;
import com.sysalin.tv.core.player.TrailerPlayerPool;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.recommendations.TvRecommendationManager;
import com.sysalin.tv.core.runtime.AppRestarter;
import com.sysalin.tv.core.streams.StreamBadgePresentation;
import com.sysalin.tv.core.streams.YouTubeStreamResolver;
import com.sysalin.tv.core.sync.AddonSyncService;
import com.sysalin.tv.core.sync.CollectionSyncService;
import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService;
import com.sysalin.tv.core.sync.LibrarySyncService;
import com.sysalin.tv.core.sync.PluginSyncService;
import com.sysalin.tv.core.sync.ProfileSettingsSyncService;
import com.sysalin.tv.core.sync.ProfileSyncService;
import com.sysalin.tv.core.sync.ProviderCredentialSyncService;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.sync.WatchProgressSyncService;
import com.sysalin.tv.core.sync.WatchedItemsSyncService;
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher;
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.torrent.TorrentService;
import com.sysalin.tv.core.torrent.TorrentSettings;
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator;
import com.sysalin.tv.core.tracking.TrackingSourceController;
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver;
import com.sysalin.tv.data.local.AmbientModeDataStore;
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore;
import com.sysalin.tv.data.local.AudioDelayRouteDataStore;
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.local.BingeGroupCacheDataStore;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.local.DebugSettingsDataStore;
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences;
import com.sysalin.tv.data.local.DiscoverSelectionDataStore;
import com.sysalin.tv.data.local.EpisodeShuffleStore;
import com.sysalin.tv.data.local.ExperienceModeDataStore;
import com.sysalin.tv.data.local.ImagePerformancePreferences;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.LibraryPreferences;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.PluginDataStore;
import com.sysalin.tv.data.local.ProfileLockStateDataStore;
import com.sysalin.tv.data.local.SearchHistoryDataStore;
import com.sysalin.tv.data.local.SentrySettingsDataStore;
import com.sysalin.tv.data.local.ServerConfigurationStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.StreamLinkCacheDataStore;
import com.sysalin.tv.data.local.ThemeDataStore;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.data.local.TrackPreferenceDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.mdblist.MdbListAuthRepository;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListLibraryService;
import com.sysalin.tv.data.mdblist.MdbListSyncRepository;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.mediaserver.ServerPlayback;
import com.sysalin.tv.data.mediaserver.ServerRepository;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.data.remote.ServerDiscoveryService;
import com.sysalin.tv.data.remote.api.AnimeSkipApi;
import com.sysalin.tv.data.remote.api.MDBListApi;
import com.sysalin.tv.data.remote.api.PremiumizeApi;
import com.sysalin.tv.data.remote.api.TorboxApi;
import com.sysalin.tv.data.remote.supabase.AvatarRepository;
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository;
import com.sysalin.tv.data.repository.AddonRepositoryImpl;
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository;
import com.sysalin.tv.data.repository.GitHubContributorsRepository;
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository;
import com.sysalin.tv.data.repository.LibraryRepositoryImpl;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.repository.MemberAccessRepository;
import com.sysalin.tv.data.repository.MembershipOverviewRepository;
import com.sysalin.tv.data.repository.ParentalGuideRepository;
import com.sysalin.tv.data.repository.PlaybackIssueReportRepository;
import com.sysalin.tv.data.repository.SkipIntroRepository;
import com.sysalin.tv.data.repository.SponsorsRepository;
import com.sysalin.tv.data.repository.SupportersRepository;
import com.sysalin.tv.data.repository.TraktAuthService;
import com.sysalin.tv.data.repository.TraktCommentsService;
import com.sysalin.tv.data.repository.TraktEpisodeMappingService;
import com.sysalin.tv.data.repository.TraktProgressService;
import com.sysalin.tv.data.repository.TraktRelatedService;
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl;
import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklRelatedService;
import com.sysalin.tv.data.simkl.SimklSyncRepository;
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.model.EpisodeShuffle;
import com.sysalin.tv.domain.model.ServerConfiguration;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.CatalogRepository;
import com.sysalin.tv.domain.repository.LibraryRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.StreamRepository;
import com.sysalin.tv.domain.repository.SubtitleRepository;
import com.sysalin.tv.domain.repository.SyncRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.launcher.AppIconManager;
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel;
import com.sysalin.tv.ui.navigation.IptvNavViewModel;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel;
import com.sysalin.tv.ui.screens.account.AccountViewModel;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel;
import com.sysalin.tv.ui.screens.ambient.AmbientSlideLoader;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel;
import com.sysalin.tv.ui.screens.detail.MetaDetailsSessionState;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel;
import com.sysalin.tv.ui.screens.home.HomeViewModel;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel;
import com.sysalin.tv.ui.screens.library.LibraryViewModel;
import com.sysalin.tv.ui.screens.party.PartyViewModel;
import com.sysalin.tv.ui.screens.player.PlayerViewModel;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel;
import com.sysalin.tv.ui.screens.search.SearchViewModel;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.TraktViewModel;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel;
import com.sysalin.tv.updater.UpdateDownloadStore;
import com.sysalin.tv.updater.UpdatePreferences;
import com.sysalin.tv.updater.UpdateRepository;
import com.sysalin.tv.updater.UpdateViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import io.github.jan.supabase.postgrest.Postgrest;

/**
 * Outer holder for the singleton-level component; the only part of it here is the nested
 * view-model component and its provider switch.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {
  /**
   * View-model component. Every view model it builds draws its dependencies from the enclosing
   * singleton component, plus the saved-state handle and poster-options controller that belong to
   * this component instance.
   */
  public static final class ViewModelCImpl extends SysalinApplication_HiltComponents.ViewModelC {
    /**
     * Self reference so that providers and factory code can pass this component around under a
     * single uniform name, matching how the singleton component is reached.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Parent component; every constructor argument below that is not view-model-scoped is fetched
     * through a provider on this object.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * One provider class serves every view model in this component. The id picks which constructor
     * runs, so a single class replaces forty-five separate provider classes.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the branch in get(). Valid values are 0 through 44; any other value reaches the
       * default branch and fails.
       */
      private final int id;

      // Builds the view model that belongs to this provider's id.
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each branch builds a fresh instance on every call; nothing is cached here. The arguments
        // must follow the constructor's parameter order exactly, so adding, removing or reordering
        // a constructor parameter means editing the matching branch.
        switch (id) {
          // The same provider is cast to an implementation type here (AddonRepositoryImpl,
          // WatchProgressRepositoryImpl, LibraryRepositoryImpl) and to its interface in other
          // branches. This is legal only while the provider returns that concrete class.
          case 0:
            // Takes the application context, not an activity context, so this view model cannot
            // hold on to a screen that has been torn down.
            return (T) new AccountViewModel((AuthManager) singletonCImpl.authManagerProvider.get(), (SyncRepository) singletonCImpl.syncRepositoryImplProvider.get(), (PluginSyncService) singletonCImpl.pluginSyncServiceProvider.get(), (AddonSyncService) singletonCImpl.addonSyncServiceProvider.get(), (WatchProgressSyncService) singletonCImpl.watchProgressSyncServiceProvider.get(), (LibrarySyncService) singletonCImpl.librarySyncServiceProvider.get(), (WatchedItemsSyncService) singletonCImpl.watchedItemsSyncServiceProvider.get(), (ProfileSettingsSyncService) singletonCImpl.profileSettingsSyncServiceProvider.get(), (ProviderCredentialSyncService) singletonCImpl.providerCredentialSyncServiceProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (AddonRepositoryImpl) singletonCImpl.addonRepositoryImplProvider.get(), (WatchProgressRepositoryImpl) singletonCImpl.watchProgressRepositoryImplProvider.get(), (LibraryRepositoryImpl) singletonCImpl.libraryRepositoryImplProvider.get(), (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get(), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (AuthDiagnosticReportRepository) singletonCImpl.authDiagnosticReportRepositoryProvider.get(), (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1:
            // Receives the addon provider under its interface type, unlike case 0, which needs the
            // concrete class.
            return (T) new AddonManagerViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get(), (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get(), (HomeCatalogSettingsSyncService) singletonCImpl.homeCatalogSettingsSyncServiceProvider.get(), (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (TmdbCollectionSourceResolver) singletonCImpl.tmdbCollectionSourceResolverProvider.get(), (TraktPublicListSourceResolver) singletonCImpl.traktPublicListSourceResolverProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2:
            // Takes AppRestarter, which suggests some of these settings apply only after the app
            // restarts.
            return (T) new AdvancedSettingsViewModel((LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (DeviceLocalPlayerPreferences) singletonCImpl.deviceLocalPlayerPreferencesProvider.get(), (SentrySettingsDataStore) singletonCImpl.sentrySettingsDataStoreProvider.get(), (ImagePerformancePreferences) singletonCImpl.imagePerformancePreferencesProvider.get(), (AppRestarter) singletonCImpl.appRestarterProvider.get());

          case 3:
            return (T) new AmbientModeSettingsViewModel((AmbientModeDataStore) singletonCImpl.ambientModeDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get());

          case 4:
            return (T) new AmbientModeViewModel((AmbientModeDataStore) singletonCImpl.ambientModeDataStoreProvider.get(), (AmbientSlideLoader) singletonCImpl.ambientSlideLoaderProvider.get());

          case 5:
            return (T) new AnimeSkipSettingsViewModel((AnimeSkipSettingsDataStore) singletonCImpl.animeSkipSettingsDataStoreProvider.get(), (AnimeSkipApi) singletonCImpl.provideAnimeSkipApiProvider.get());

          case 6:
            // Draws both the saved-state handle and the poster-options controller from this
            // component, not from the singleton, so they are tied to this component's lifetime.
            return (T) new CastDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), viewModelCImpl.posterOptionsController(), viewModelCImpl.savedStateHandle);

          case 7:
            return (T) new CatalogOrderViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (HomeCatalogSettingsSyncService) singletonCImpl.homeCatalogSettingsSyncServiceProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get());

          case 8:
            // Reads its screen arguments from the saved-state handle, which is passed second here;
            // the order must match the constructor.
            return (T) new CollectionEditorViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (TmdbCollectionSourceResolver) singletonCImpl.tmdbCollectionSourceResolverProvider.get(), (TraktPublicListSourceResolver) singletonCImpl.traktPublicListSourceResolverProvider.get(), (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get());

          case 9:
            return (T) new CollectionManagementViewModel((CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10:
            return (T) new DebridSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxApi) singletonCImpl.provideTorboxApiProvider.get(), (PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get());

          case 11:
            return (T) new DebugSettingsViewModel((DebugSettingsDataStore) singletonCImpl.debugSettingsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (ThemeDataStore) singletonCImpl.themeDataStoreProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12:
            return (T) new ExperienceModeSelectionViewModel((ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get());

          case 13:
            return (T) new ExperienceModeSettingsViewModel((ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get());

          case 14:
            // Calls posterOptionsController() once more for this view model. Whether that call
            // shares an instance with other branches depends on that method, which this class does
            // not decide.
            return (T) new FolderDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (TmdbCollectionSourceResolver) singletonCImpl.tmdbCollectionSourceResolverProvider.get(), (TraktPublicListSourceResolver) singletonCImpl.traktPublicListSourceResolverProvider.get(), viewModelCImpl.posterOptionsController());

          case 15:
            // The widest constructor in this switch apart from the player. Any binding missing
            // from the singleton component stops the whole home screen from being built.
            return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (EpisodeShuffleStore) singletonCImpl.episodeShuffleStoreProvider.get(), (EpisodeShuffle) singletonCImpl.episodeShuffleProvider.get(), (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (ImdbEpisodeRatingsRepository) singletonCImpl.imdbEpisodeRatingsRepositoryProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (TvRecommendationManager) singletonCImpl.tvRecommendationManagerProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get(), (MetaPreviewEnricher) singletonCImpl.metaPreviewEnricherProvider.get());

          case 16:
            return (T) new IptvAccountProfileViewModel((PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get());

          case 17:
            return (T) new IptvNavViewModel((XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get(), (RetroCatalog) singletonCImpl.retroCatalogProvider.get(), (FootballCatalog) singletonCImpl.footballCatalogProvider.get(), (PaymentRepository) singletonCImpl.paymentRepositoryProvider.get(), (PanelApi) singletonCImpl.panelApiProvider.get(), (InAppYouTubeExtractor) singletonCImpl.inAppYouTubeExtractorProvider.get(), (IptvFavorites) singletonCImpl.iptvFavoritesProvider.get());

          case 18:
            return (T) new LayoutSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get());

          case 19:
            // repositoryProvider is cast to ServerRepository. The same provider also feeds cases
            // 23, 26 and 28, so changing what it returns affects every one of them.
            return (T) new LibraryServersViewModel((ServerCatalog) singletonCImpl.serverCatalogProvider.get(), (ServerRepository) singletonCImpl.repositoryProvider.get());

          case 20:
            // Gets the library repository under its interface type, while case 0 gets the same
            // provider as LibraryRepositoryImpl.
            return (T) new LibraryViewModel((LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (CloudLibraryRepository) singletonCImpl.cloudLibraryRepositoryProvider.get(), (CloudLibraryPlaybackSessionStore) singletonCImpl.cloudLibraryPlaybackSessionStoreProvider.get(), (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (TrackingLibraryProviderRegistry) singletonCImpl.trackingLibraryProviderRegistryProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), viewModelCImpl.posterOptionsController(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21:
            // authStoreProvider supplies MdbListAuthStore here and in cases 22 and 42.
            return (T) new MDBListSettingsViewModel((MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (MDBListApi) singletonCImpl.provideMDBListApiProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get());

          case 22:
            // authProvider, syncRepositoryProvider and libraryProvider are the MDBList-side
            // providers. Do not confuse syncRepositoryProvider with syncRepositoryImplProvider
            // used in case 0, which is cast to SyncRepository.
            return (T) new MdbListTrackerViewModel((MdbListAuthRepository) singletonCImpl.authProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get(), (MdbListLibraryService) singletonCImpl.libraryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23:
            return (T) new MediaServersViewModel((ServerRepository) singletonCImpl.repositoryProvider.get());

          case 24:
            // The saved-state handle is the last argument here, after the poster-options
            // controller; the order must match the constructor.
            return (T) new MetaDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (ImdbEpisodeRatingsRepository) singletonCImpl.imdbEpisodeRatingsRepositoryProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktCommentsService) singletonCImpl.traktCommentsServiceProvider.get(), (TraktRelatedService) singletonCImpl.traktRelatedServiceProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (SimklRelatedService) singletonCImpl.simklRelatedServiceProvider.get(), (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (EpisodeShuffleStore) singletonCImpl.episodeShuffleStoreProvider.get(), (EpisodeShuffle) singletonCImpl.episodeShuffleProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (MetaDetailsSessionState) singletonCImpl.metaDetailsSessionStateProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), viewModelCImpl.posterOptionsController(), viewModelCImpl.savedStateHandle);

          case 25:
            return (T) new PartyViewModel((PartyRepository) singletonCImpl.partyRepositoryProvider.get());

          case 26:
            return (T) new PlaybackAvailabilityViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginDataStore) singletonCImpl.pluginDataStoreProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (ServerRepository) singletonCImpl.repositoryProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 27:
            return (T) new PlaybackSettingsViewModel((PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (DeviceLocalPlayerPreferences) singletonCImpl.deviceLocalPlayerPreferencesProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get(), (TorrentService) singletonCImpl.provideTorrentServiceProvider.get());

          case 28:
            // The largest dependency set in the switch. Torrent, debrid, server, IPTV and party
            // providers are all resolved eagerly here, so any of them failing to construct stops
            // the player from opening.
            return (T) new PlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (StreamRepository) singletonCImpl.bindStreamRepositoryProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (SubtitleRepository) singletonCImpl.bindSubtitleRepositoryProvider.get(), (ParentalGuideRepository) singletonCImpl.parentalGuideRepositoryProvider.get(), (TrackingScrobbleCoordinator) singletonCImpl.trackingScrobbleCoordinatorProvider.get(), (TraktEpisodeMappingService) singletonCImpl.traktEpisodeMappingServiceProvider.get(), (SkipIntroRepository) singletonCImpl.skipIntroRepositoryProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (DeviceLocalPlayerPreferences) singletonCImpl.deviceLocalPlayerPreferencesProvider.get(), (StreamLinkCacheDataStore) singletonCImpl.streamLinkCacheDataStoreProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (BingeGroupCacheDataStore) singletonCImpl.bingeGroupCacheDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (EpisodeShufflePlayback) singletonCImpl.episodeShufflePlaybackProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (TrackPreferenceDataStore) singletonCImpl.trackPreferenceDataStoreProvider.get(), (AudioDelayRouteDataStore) singletonCImpl.audioDelayRouteDataStoreProvider.get(), (TorrentService) singletonCImpl.provideTorrentServiceProvider.get(), (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (TrailerPlayerPool) singletonCImpl.trailerPlayerPoolProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (TraktRelatedService) singletonCImpl.traktRelatedServiceProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (SimklRelatedService) singletonCImpl.simklRelatedServiceProvider.get(), (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (DirectDebridResolver) singletonCImpl.directDebridResolverProvider.get(), (YouTubeStreamResolver) singletonCImpl.youTubeStreamResolverProvider.get(), (DirectDebridStreamPreparer) singletonCImpl.directDebridStreamPreparerProvider.get(), (CloudLibraryRepository) singletonCImpl.cloudLibraryRepositoryProvider.get(), (CloudLibraryPlaybackProgressStore) singletonCImpl.cloudLibraryPlaybackProgressStoreProvider.get(), (CloudLibraryPlaybackSessionStore) singletonCImpl.cloudLibraryPlaybackSessionStoreProvider.get(), (StreamBadgePresentation) singletonCImpl.streamBadgePresentationProvider.get(), (PlaybackIssueReportRepository) singletonCImpl.playbackIssueReportRepositoryProvider.get(), (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get(), (SubtitleFileCache) singletonCImpl.subtitleFileCacheProvider.get(), (TvRecommendationManager) singletonCImpl.tvRecommendationManagerProvider.get(), (ServerPlayback) singletonCImpl.serverPlaybackProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get(), (PartyRepository) singletonCImpl.partyRepositoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 29:
            return (T) new PluginViewModel((PluginManager) singletonCImpl.providePluginManagerProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30:
            // Depends only on the poster-options controller. Other screens get the same kind of
            // controller through their own constructors.
            return (T) new PosterOptionsViewModel(viewModelCImpl.posterOptionsController());

          case 31:
            return (T) new ProfileSelectionViewModel((ProfileManager) singletonCImpl.profileManagerProvider.get(), (ProfileSyncService) singletonCImpl.profileSyncServiceProvider.get(), (ProfileSettingsSyncService) singletonCImpl.profileSettingsSyncServiceProvider.get(), (AvatarRepository) singletonCImpl.avatarRepositoryProvider.get(), (ProfileBackgroundRepository) singletonCImpl.profileBackgroundRepositoryProvider.get(), (MemberAccessRepository) singletonCImpl.memberAccessRepositoryProvider.get(), (ProfileLockStateDataStore) singletonCImpl.profileLockStateDataStoreProvider.get(), (ThemeDataStore) singletonCImpl.themeDataStoreProvider.get());

          case 32:
            return (T) new ProfileSettingsViewModel((ProfileManager) singletonCImpl.profileManagerProvider.get(), (ProfileSyncService) singletonCImpl.profileSyncServiceProvider.get());

          case 33:
            return (T) new SearchViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (DiscoverSelectionDataStore) singletonCImpl.discoverSelectionDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (SearchHistoryDataStore) singletonCImpl.searchHistoryDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), viewModelCImpl.posterOptionsController(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34:
            // Needs nothing but the saved-state handle and the server catalog; the handle
            // presumably carries which catalog to show.
            return (T) new ServerCatalogViewModel(viewModelCImpl.savedStateHandle, (ServerCatalog) singletonCImpl.serverCatalogProvider.get());

          case 35:
            // ServerConfiguration comes from provideActiveServerConfigurationProvider. Whether a
            // value fetched once is refreshed after the configuration changes depends on that
            // provider's scope, not on this call.
            return (T) new ServerConnectionViewModel((ServerDiscoveryService) singletonCImpl.serverDiscoveryServiceProvider.get(), (ServerConfigurationStore) singletonCImpl.serverConfigurationStoreProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (AppRestarter) singletonCImpl.appRestarterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get());

          case 36:
            return (T) new SimklSettingsViewModel((SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37:
            // Shares most stream-side providers with case 28. A change in any of their types has
            // to be made in both branches.
            return (T) new StreamScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (StreamRepository) singletonCImpl.bindStreamRepositoryProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (StreamLinkCacheDataStore) singletonCImpl.streamLinkCacheDataStoreProvider.get(), (StreamBadgePresentation) singletonCImpl.streamBadgePresentationProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (BingeGroupCacheDataStore) singletonCImpl.bingeGroupCacheDataStoreProvider.get(), (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (TrackingScrobbleCoordinator) singletonCImpl.trackingScrobbleCoordinatorProvider.get(), (DirectDebridResolver) singletonCImpl.directDebridResolverProvider.get(), (DirectDebridStreamPreparer) singletonCImpl.directDebridStreamPreparerProvider.get(), (DebridStreamPresentation) singletonCImpl.debridStreamPresentationProvider.get(), (YouTubeStreamResolver) singletonCImpl.youTubeStreamResolverProvider.get(), (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get(), (SubtitleRepository) singletonCImpl.bindSubtitleRepositoryProvider.get(), (SubtitleFileCache) singletonCImpl.subtitleFileCacheProvider.get(), (TorrentService) singletonCImpl.provideTorrentServiceProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get(), (ServerPlayback) singletonCImpl.serverPlaybackProvider.get(), (PartyRepository) singletonCImpl.partyRepositoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 38:
            return (T) new SupportersContributorsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (SupportersRepository) singletonCImpl.supportersRepositoryProvider.get(), (SponsorsRepository) singletonCImpl.sponsorsRepositoryProvider.get(), (GitHubContributorsRepository) singletonCImpl.gitHubContributorsRepositoryProvider.get(), (MembershipOverviewRepository) singletonCImpl.membershipOverviewRepositoryProvider.get());

          case 39:
            return (T) new ThemeSettingsViewModel((ThemeDataStore) singletonCImpl.themeDataStoreProvider.get(), (MemberAccessRepository) singletonCImpl.memberAccessRepositoryProvider.get(), (AppIconManager) singletonCImpl.appIconManagerProvider.get());

          case 40:
            // The saved-state handle comes last, as in cases 6 and 24.
            return (T) new TmdbEntityBrowseViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), viewModelCImpl.posterOptionsController(), viewModelCImpl.savedStateHandle);

          case 41:
            return (T) new TmdbSettingsViewModel((TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get());

          case 42:
            // Combines Trakt, Simkl and MDBList auth sources, so all three providers must be bound
            // even if only one tracker is in use.
            return (T) new TrackingSettingsViewModel((TrackingSourceController) singletonCImpl.trackingSourceControllerProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 43:
            return (T) new TraktViewModel((TraktAuthService) singletonCImpl.traktAuthServiceProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44:
            // Resolves the update providers only when this view model is requested, since each
            // branch calls get() only when it runs.
            return (T) new UpdateViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (UpdateRepository) singletonCImpl.updateRepositoryProvider.get(), (UpdatePreferences) singletonCImpl.updatePreferencesProvider.get(), (UpdateDownloadStore) singletonCImpl.updateDownloadStoreProvider.get());

          // An id outside 0 to 44 means a provider was created with no matching branch.
          // AssertionError carries the id, so the bad value shows in the failure.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
