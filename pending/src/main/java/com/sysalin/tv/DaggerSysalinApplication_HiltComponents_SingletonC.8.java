package com.sysalin.tv;
import androidx.tracing.Trace;
import com.sysalin.tv.core.auth.DeviceSessionRegistration;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore;
import com.sysalin.tv.core.cloud.CloudLibraryRepository;
import com.sysalin.tv.core.cloud.PremiumizeCloudLibraryProviderApi;
import com.sysalin.tv.core.cloud.TorboxCloudLibraryProviderApi;
import com.sysalin.tv.core.di.MdbListModule_LibraryFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAniSkipApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAniSkipRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAnimeSkipApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAnimeSkipGqlRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideDirectDebridOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideGitHubReleaseApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideGitHubRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideIntroDbApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideIntroDbRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideMDBListApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideMDBListRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePremiumizeApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePremiumizeRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTorboxApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTorboxRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTrailerApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTrailerRetrofitFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseRealtimeFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseStorageFactory;
import com.sysalin.tv.core.iptv.IptvCatalogRefresh;
import com.sysalin.tv.core.iptv.IptvContinueSync;
import com.sysalin.tv.core.iptv.IptvFavorites;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.PanelUiSettings;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.party.PartyApi;
import com.sysalin.tv.core.party.PartyRepository;
import com.sysalin.tv.core.player.EpisodeShufflePlayback;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.player.TrailerPlayerPool;
import com.sysalin.tv.core.recommendations.ProgramBuilder;
import com.sysalin.tv.core.recommendations.TvRecommendationManager;
import com.sysalin.tv.core.runtime.AppRestarter;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService;
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher;
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver;
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingProgressRefreshCoordinator;
import com.sysalin.tv.core.tracking.TrackingProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator;
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver;
import com.sysalin.tv.data.local.AmbientModeDataStore;
import com.sysalin.tv.data.local.AppOnboardingDataStore;
import com.sysalin.tv.data.local.DebugSettingsDataStore;
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences;
import com.sysalin.tv.data.local.EpisodeShuffleStore;
import com.sysalin.tv.data.local.ExperienceModeDataStore;
import com.sysalin.tv.data.local.ImagePerformancePreferences;
import com.sysalin.tv.data.local.MemberAccessDataStore;
import com.sysalin.tv.data.local.MemberCatalogStorage;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.SentrySettingsDataStore;
import com.sysalin.tv.data.local.StartupSyncPreferences;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.ThemeDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.data.mdblist.MdbListRatingsClient;
import com.sysalin.tv.data.mdblist.MdbListTrackingLibraryProvider;
import com.sysalin.tv.data.mdblist.MdbListTrackingProvider;
import com.sysalin.tv.data.mdblist.MdbListTrackingScrobbler;
import com.sysalin.tv.data.mediaserver.ServerMatcher;
import com.sysalin.tv.data.mediaserver.ServerUserStateProjection;
import com.sysalin.tv.data.mediaserver.ServerWatched;
import com.sysalin.tv.data.remote.supabase.AvatarRepository;
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource;
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository;
import com.sysalin.tv.data.repository.CatalogRepositoryImpl;
import com.sysalin.tv.data.repository.LibraryRepositoryImpl;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.repository.MemberAccessRepository;
import com.sysalin.tv.data.repository.SimklIdResolver;
import com.sysalin.tv.data.repository.SkipIntroRepository;
import com.sysalin.tv.data.repository.SyncRepositoryImpl;
import com.sysalin.tv.data.repository.TraktLibraryService;
import com.sysalin.tv.data.repository.TraktScrobbleService;
import com.sysalin.tv.data.repository.TraktTrackingLibraryProvider;
import com.sysalin.tv.data.repository.TraktTrackingProvider;
import com.sysalin.tv.data.repository.TraktTrackingScrobbler;
import com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder;
import com.sysalin.tv.data.simkl.SimklLibraryService;
import com.sysalin.tv.data.simkl.SimklMutationService;
import com.sysalin.tv.data.simkl.SimklTrackingHistoryWriter;
import com.sysalin.tv.data.simkl.SimklTrackingProvider;
import com.sysalin.tv.data.simkl.SimklTrackingScrobbler;
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.domain.model.EpisodeShuffle;
import com.sysalin.tv.ui.screens.ambient.AmbientSlideLoader;
import com.sysalin.tv.updater.ApkDownloader;
import com.sysalin.tv.updater.UpdateDownloadStore;
import com.sysalin.tv.updater.UpdatePreferences;
import com.sysalin.tv.updater.UpdateRepository;
import dagger.internal.Provider;

/**
 * The MDBList library provider depends on the tracking provider at id 108. That in turn needs the
 * scrobbler at id 109, so building this case can pull in the whole MDBList chain.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {

  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {
    /**
     * This refers to the component itself. Each provider reads its dependencies through this
     * reference, so all provider fields must be set before any provider's get is called.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * A single provider class serves many bindings and picks one by the int id, so no separate
     * provider class exists per type. The unchecked cast on every return is what lets one generic
     * class hand out unrelated types. It holds only while each id keeps meaning the same type.
     */
    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * All dependencies come from the owning component's provider fields, never from this class.
       * Whether two cases receive the same dependency instance depends on how that field's
       * provider is scoped, not on anything in this switch.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * The id is fixed when the provider is built and never changes, so one instance always
       * builds the same binding.
       */
      private final int id;

      /**
       * This branch serves only ids 100 through 199. Any other id falls to the default case and
       * throws an AssertionError. Each id must stay bound to the one type named on its case,
       * because the cast to T is unchecked. If an id is paired with the wrong type, nothing fails
       * here; a ClassCastException appears later, where the caller first uses the value.
       */
      private T get1() {
        switch (id) {
          case 100: // com.sysalin.tv.data.simkl.SimklTrackingHistoryWriter 
          // Java evaluates constructor arguments left to right. The mutation service is therefore
          // resolved before the sync repository and the profile manager. If one get throws, the
          // ones before it have already been built.
          return (T) new SimklTrackingHistoryWriter(singletonCImpl.simklMutationServiceProvider.get(), singletonCImpl.simklSyncRepositoryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 101: // com.sysalin.tv.data.simkl.SimklMutationService 
          return (T) new SimklMutationService(singletonCImpl.provideSimklApiClientProvider.get(), singletonCImpl.simklSyncRepositoryProvider.get());

          case 102: // com.sysalin.tv.data.mediaserver.ServerWatched 
          // Id 126 and the stores after it that take the profile data store factory together with
          // the profile manager build their data per profile. Stores given only the application
          // context, such as id 117, do not receive the profile manager here.
          return (T) new ServerWatched(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.repositoryProvider.get(), singletonCImpl.serverMatcherProvider.get(), singletonCImpl.serverCatalogProvider.get());

          case 103: // com.sysalin.tv.data.mediaserver.ServerMatcher 
          return (T) new ServerMatcher(singletonCImpl.repositoryProvider.get(), singletonCImpl.tmdbServiceProvider.get(), singletonCImpl.metaRepositoryImplProvider.get(), singletonCImpl.tmdbMetadataServiceProvider.get());

          case 104: // com.sysalin.tv.data.repository.LibraryRepositoryImpl 
          return (T) new LibraryRepositoryImpl(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.libraryPreferencesProvider.get(), singletonCImpl.traktSettingsDataStoreProvider.get(), singletonCImpl.librarySyncServiceProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.metaRepositoryImplProvider.get(), singletonCImpl.trackingLibraryProviderRegistryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 105: // com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry 
          // The downloader uses the general OkHttp client, not the one built for the GitHub
          // Retrofit at id 132, although both read the same provider field.
          return (T) new TrackingLibraryProviderRegistry(singletonCImpl.setOfTrackingLibraryProvider());

          case 106: // com.sysalin.tv.data.mdblist.MdbListTrackingLibraryProvider 
          return (T) new MdbListTrackingLibraryProvider(singletonCImpl.libraryProvider.get(), singletonCImpl.mdbListTrackingProvider.get());

          case 107: // com.sysalin.tv.data.mdblist.MdbListLibraryService 
          // This coordinator goes through a separate progress provider registry, not the registry
          // used by the scrobble coordinator at id 151.
          return (T) MdbListModule_LibraryFactory.library(singletonCImpl.apiProvider.get(), singletonCImpl.syncRepositoryProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 108: // com.sysalin.tv.data.mdblist.MdbListTrackingProvider 
          // The application context is the last argument here and in id 147, unlike most cases
          // where it comes first. The argument order must match the constructor signature.
          return (T) new MdbListTrackingProvider(singletonCImpl.authStoreProvider.get(), singletonCImpl.profileManagerProvider.get(), singletonCImpl.mdbListTrackingScrobblerProvider.get());

          case 109: // com.sysalin.tv.data.mdblist.MdbListTrackingScrobbler 
          return (T) new MdbListTrackingScrobbler(singletonCImpl.syncRepositoryProvider.get(), singletonCImpl.mdbListScrobbleServiceProvider.get());

          case 110: // com.sysalin.tv.data.repository.TraktTrackingLibraryProvider 
          // This tracker has the widest set of dependencies in this range: eleven arguments
          // covering progress, scrobbling, shuffle, skip intro, cloud library and profile. A
          // failure building any of them stops it from being created.
          return (T) new TraktTrackingLibraryProvider(singletonCImpl.traktLibraryServiceProvider.get(), singletonCImpl.traktAuthDataStoreProvider.get());

          case 111: // com.sysalin.tv.data.repository.TraktLibraryService 
          return (T) new TraktLibraryService(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.provideTraktApiProvider.get(), singletonCImpl.traktAuthServiceProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 112: // com.sysalin.tv.data.simkl.SimklLibraryService 
          return (T) new SimklLibraryService(singletonCImpl.simklSyncRepositoryProvider.get(), singletonCImpl.simklMutationServiceProvider.get(), singletonCImpl.androidSimklAuthStorageProvider.get());

          case 113: // com.sysalin.tv.data.local.StartupSyncPreferences 
          return (T) new StartupSyncPreferences(singletonCImpl.profileDataStoreFactoryProvider.get());

          case 114: // com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService 
          return (T) new AndroidTvChannelSyncService(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.androidTvChannelManagerProvider.get(), singletonCImpl.continueWatchingEnrichmentCacheProvider.get(), singletonCImpl.layoutPreferenceDataStoreProvider.get(), singletonCImpl.traktSettingsDataStoreProvider.get(), singletonCImpl.tvRecommendationManagerProvider.get());

          case 115: // com.sysalin.tv.core.recommendations.TvRecommendationManager 
          return (T) new TvRecommendationManager(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.programBuilderProvider.get(), singletonCImpl.layoutPreferenceDataStoreProvider.get());

          case 116: // com.sysalin.tv.core.recommendations.ProgramBuilder 
          return (T) new ProgramBuilder(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 117: // com.sysalin.tv.data.local.SentrySettingsDataStore 
          return (T) new SentrySettingsDataStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 118: // com.sysalin.tv.data.local.ImagePerformancePreferences 
          return (T) new ImagePerformancePreferences(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 119: // com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder 
          return (T) new SimklAnimeIdPreferenceHolder(singletonCImpl.traktSettingsDataStoreProvider.get());

          // The party repository builds avatars through id 144 and realtime through id 181. Both
          // depend on the Supabase client field, as does storage at id 145.
          case 120: // com.sysalin.tv.data.mediaserver.ServerUserStateProjection 
          return (T) new ServerUserStateProjection(singletonCImpl.serverCatalogProvider.get(), singletonCImpl.repositoryProvider.get(), singletonCImpl.watchProgressRepositoryImplProvider.get(), singletonCImpl.watchProgressPreferencesProvider.get(), singletonCImpl.watchedItemsPreferencesProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 121: // com.sysalin.tv.core.iptv.IptvFavorites 
          return (T) new IptvFavorites(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.libraryRepositoryImplProvider.get(), singletonCImpl.xtreamRepositoryProvider.get());

          case 122: // com.sysalin.tv.core.iptv.XtreamRepository 
          // These device-local preferences take only the context, so they are not tied to the
          // profile manager, unlike the stores built with the profile factory.
          return (T) new XtreamRepository(singletonCImpl.iptvSessionStoreProvider.get());

          case 123: // com.sysalin.tv.core.iptv.IptvSessionStore 
          // The ambient slide loader needs the catalog repository at id 190 and the preview
          // enricher at id 191. Id 191 in turn needs MDBList ratings through ids 192 to 195.
          return (T) new IptvSessionStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 124: // com.sysalin.tv.core.iptv.PanelUiSettings 
          return (T) new PanelUiSettings(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.panelApiProvider.get(), singletonCImpl.profileManagerProvider.get(), singletonCImpl.themeDataStoreProvider.get(), singletonCImpl.layoutPreferenceDataStoreProvider.get(), singletonCImpl.trailerSettingsDataStoreProvider.get(), singletonCImpl.streamBadgeSettingsDataStoreProvider.get());

          case 125: // com.sysalin.tv.core.iptv.PanelApi 
          return (T) new PanelApi(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.iptvSessionStoreProvider.get(), singletonCImpl.xtreamRepositoryProvider.get());

          case 126: // com.sysalin.tv.data.local.ThemeDataStore 
          return (T) new ThemeDataStore(singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 127: // com.sysalin.tv.data.local.TrailerSettingsDataStore 
          return (T) new TrailerSettingsDataStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 128: // com.sysalin.tv.data.local.StreamBadgeSettingsDataStore 
          return (T) new StreamBadgeSettingsDataStore(singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 129: // com.sysalin.tv.core.iptv.IptvContinueSync 
          return (T) new IptvContinueSync(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.panelApiProvider.get(), singletonCImpl.iptvSessionStoreProvider.get(), singletonCImpl.watchProgressRepositoryImplProvider.get());

          case 130: // com.sysalin.tv.updater.UpdateRepository 
          return (T) new UpdateRepository(singletonCImpl.provideGitHubReleaseApiProvider.get());

          case 131: // com.sysalin.tv.data.remote.api.GitHubReleaseApi 
          return (T) NetworkModule_ProvideGitHubReleaseApiFactory.provideGitHubReleaseApi(singletonCImpl.provideGitHubRetrofitProvider.get());

          // Several cases return retrofit2.Retrofit: ids 132, 163, 165, 167, 172, 176, 195 and
          // 198. Each is a separate binding with its own factory method, so they are told apart by
          // id, not by type. Merging them would send every API below through one configuration.
          case 132: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideGitHubRetrofitFactory.provideGitHubRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 133: // com.sysalin.tv.updater.UpdatePreferences 
          return (T) new UpdatePreferences(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 134: // com.sysalin.tv.updater.UpdateDownloadStore 
          return (T) new UpdateDownloadStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.updatePreferencesProvider.get(), singletonCImpl.apkDownloaderProvider.get());

          case 135: // com.sysalin.tv.updater.ApkDownloader 
          return (T) new ApkDownloader(singletonCImpl.provideOkHttpClientProvider.get());

          case 136: // com.sysalin.tv.data.local.ExperienceModeDataStore 
          return (T) new ExperienceModeDataStore(singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 137: // com.sysalin.tv.data.repository.MemberAccessRepository 
          return (T) new MemberAccessRepository(singletonCImpl.debugSettingsDataStoreProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.memberAccessRemoteDataSourceProvider.get(), singletonCImpl.memberAccessDataStoreProvider.get());

          case 138: // com.sysalin.tv.data.local.DebugSettingsDataStore 
          return (T) new DebugSettingsDataStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 139: // com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource 
          return (T) new MemberAccessRemoteDataSource(singletonCImpl.provideSupabasePostgrestProvider.get());

          case 140: // com.sysalin.tv.data.local.MemberAccessDataStore 
          return (T) new MemberAccessDataStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 141: // com.sysalin.tv.core.tracking.TrackingProgressRefreshCoordinator 
          return (T) new TrackingProgressRefreshCoordinator(singletonCImpl.trackingProgressProviderRegistryProvider.get());

          case 142: // com.sysalin.tv.core.auth.DeviceSessionRegistration 
          return (T) new DeviceSessionRegistration(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.authManagerProvider.get(), singletonCImpl.provideSupabasePostgrestProvider.get(), singletonCImpl.syncClientIdentityProvider.get());

          case 143: // com.sysalin.tv.data.local.AppOnboardingDataStore 
          return (T) new AppOnboardingDataStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 144: // com.sysalin.tv.data.remote.supabase.AvatarRepository 
          return (T) new AvatarRepository(singletonCImpl.provideSupabasePostgrestProvider.get(), singletonCImpl.provideSupabaseStorageProvider.get(), singletonCImpl.provideActiveServerConfigurationProvider.get(), singletonCImpl.memberCatalogStorageProvider.get(), Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 145: // io.github.jan.supabase.storage.Storage 
          return (T) SupabaseModule_ProvideSupabaseStorageFactory.provideSupabaseStorage(singletonCImpl.provideSupabaseClientProvider.get());

          case 146: // com.sysalin.tv.data.local.MemberCatalogStorage 
          return (T) new MemberCatalogStorage(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 147: // com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository 
          return (T) new ProfileBackgroundRepository(singletonCImpl.provideSupabasePostgrestProvider.get(), singletonCImpl.provideSupabaseStorageProvider.get(), singletonCImpl.memberCatalogStorageProvider.get(), Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 148: // com.sysalin.tv.core.player.TrailerPlayerPool 
          return (T) new TrailerPlayerPool(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.playerSettingsDataStoreProvider.get(), singletonCImpl.trailerSettingsDataStoreProvider.get());

          case 149: // com.sysalin.tv.data.local.PlayerSettingsDataStore 
          return (T) new PlayerSettingsDataStore(singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get(), Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 150: // com.sysalin.tv.core.player.ExternalPlaybackTracker 
          return (T) new ExternalPlaybackTracker(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.watchProgressRepositoryImplProvider.get(), singletonCImpl.trackingScrobbleCoordinatorProvider.get(), singletonCImpl.metaRepositoryImplProvider.get(), singletonCImpl.episodeShufflePlaybackProvider.get(), singletonCImpl.playerSettingsDataStoreProvider.get(), singletonCImpl.skipIntroRepositoryProvider.get(), singletonCImpl.cloudLibraryRepositoryProvider.get(), singletonCImpl.cloudLibraryPlaybackProgressStoreProvider.get(), singletonCImpl.cloudLibraryPlaybackSessionStoreProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 151: // com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator 
          // The coordinator reaches trackers only through the registry at id 152, never through a
          // tracker directly.
          return (T) new TrackingScrobbleCoordinator(singletonCImpl.trackingProviderRegistryProvider.get());

          case 152: // com.sysalin.tv.core.tracking.TrackingProviderRegistry 
          // Like id 105, the contents of this set come from setOfTrackingProvider. Trakt (id 153),
          // Simkl (id 156) and MDBList (id 108) providers are built by their own cases.
          return (T) new TrackingProviderRegistry(singletonCImpl.setOfTrackingProvider());

          case 153: // com.sysalin.tv.data.repository.TraktTrackingProvider 
          return (T) new TraktTrackingProvider(singletonCImpl.traktAuthDataStoreProvider.get(), singletonCImpl.traktTrackingScrobblerProvider.get());

          case 154: // com.sysalin.tv.data.repository.TraktTrackingScrobbler 
          return (T) new TraktTrackingScrobbler(singletonCImpl.traktScrobbleServiceProvider.get(), singletonCImpl.traktEpisodeMappingServiceProvider.get());

          case 155: // com.sysalin.tv.data.repository.TraktScrobbleService 
          return (T) new TraktScrobbleService(singletonCImpl.provideTraktApiProvider.get(), singletonCImpl.traktAuthServiceProvider.get(), singletonCImpl.traktProgressServiceProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 156: // com.sysalin.tv.data.simkl.SimklTrackingProvider 
          return (T) new SimklTrackingProvider(singletonCImpl.simklAuthRepositoryProvider.get(), singletonCImpl.simklTrackingScrobblerProvider.get());

          case 157: // com.sysalin.tv.data.simkl.SimklTrackingScrobbler 
          return (T) new SimklTrackingScrobbler(singletonCImpl.simklAuthRepositoryProvider.get(), singletonCImpl.simklSyncRepositoryProvider.get(), singletonCImpl.simklMutationServiceProvider.get());

          case 158: // com.sysalin.tv.core.player.EpisodeShufflePlayback 
          return (T) new EpisodeShufflePlayback(singletonCImpl.episodeShuffleStoreProvider.get(), singletonCImpl.episodeShuffleProvider.get(), singletonCImpl.watchProgressRepositoryImplProvider.get(), singletonCImpl.watchedItemsPreferencesProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 159: // com.sysalin.tv.data.local.EpisodeShuffleStore 
          return (T) new EpisodeShuffleStore(singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get(), singletonCImpl.layoutPreferenceDataStoreProvider.get());

          case 160: // com.sysalin.tv.domain.model.EpisodeShuffle 
          return (T) new EpisodeShuffle();

          case 161: // com.sysalin.tv.data.repository.SkipIntroRepository 
          // Skip intro combines three APIs, each behind its own Retrofit at ids 163, 165 and 167.
          // The resolver and TMDB service are passed along with them.
          return (T) new SkipIntroRepository(singletonCImpl.provideIntroDbApiProvider.get(), singletonCImpl.provideAniSkipApiProvider.get(), singletonCImpl.provideAnimeSkipApiProvider.get(), singletonCImpl.simklIdResolverProvider.get(), singletonCImpl.animeSkipSettingsDataStoreProvider.get(), singletonCImpl.tmdbServiceProvider.get());

          case 162: // com.sysalin.tv.data.remote.api.IntroDbApi 
          return (T) NetworkModule_ProvideIntroDbApiFactory.provideIntroDbApi(singletonCImpl.provideIntroDbRetrofitProvider.get());

          case 163: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideIntroDbRetrofitFactory.provideIntroDbRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 164: // com.sysalin.tv.data.remote.api.AniSkipApi 
          return (T) NetworkModule_ProvideAniSkipApiFactory.provideAniSkipApi(singletonCImpl.provideAniSkipRetrofitProvider.get());

          case 165: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideAniSkipRetrofitFactory.provideAniSkipRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 166: // com.sysalin.tv.data.remote.api.AnimeSkipApi 
          return (T) NetworkModule_ProvideAnimeSkipApiFactory.provideAnimeSkipApi(singletonCImpl.provideAnimeSkipGqlRetrofitProvider.get());

          case 167: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideAnimeSkipGqlRetrofitFactory.provideAnimeSkipGqlRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 168: // com.sysalin.tv.data.repository.SimklIdResolver 
          // The Simkl id resolver takes its own Simkl OkHttp client and configuration, not the
          // general client. Skip intro at id 161 depends on it.
          return (T) new SimklIdResolver(singletonCImpl.provideSimklOkHttpClientProvider.get(), singletonCImpl.provideSimklApiConfigurationProvider.get());

          case 169: // com.sysalin.tv.core.cloud.CloudLibraryRepository 
          return (T) new CloudLibraryRepository(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.debridSettingsDataStoreProvider.get(), singletonCImpl.torboxCloudLibraryProviderApiProvider.get(), singletonCImpl.premiumizeCloudLibraryProviderApiProvider.get());

          case 170: // com.sysalin.tv.core.cloud.TorboxCloudLibraryProviderApi 
          return (T) new TorboxCloudLibraryProviderApi(singletonCImpl.provideTorboxApiProvider.get());

          case 171: // com.sysalin.tv.data.remote.api.TorboxApi 
          return (T) NetworkModule_ProvideTorboxApiFactory.provideTorboxApi(singletonCImpl.provideTorboxRetrofitProvider.get());

          case 172: // retrofit2.Retrofit 
          // Torbox and Premiumize (ids 172 and 176) are built on the direct debrid OkHttp client
          // from id 173. The GitHub, IntroDb, AniSkip, AnimeSkip, MDBList and trailer Retrofits
          // use the general OkHttp client. Moving either one to the other client changes which
          // HTTP settings its calls run with.
          return (T) NetworkModule_ProvideTorboxRetrofitFactory.provideTorboxRetrofit(singletonCImpl.provideDirectDebridOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 173: // okhttp3.OkHttpClient 
          // The factory takes no arguments, so this client depends on nothing else in the graph.
          return (T) NetworkModule_ProvideDirectDebridOkHttpClientFactory.provideDirectDebridOkHttpClient();

          case 174: // com.sysalin.tv.core.cloud.PremiumizeCloudLibraryProviderApi 
          return (T) new PremiumizeCloudLibraryProviderApi(singletonCImpl.providePremiumizeApiProvider.get());

          case 175: // com.sysalin.tv.data.remote.api.PremiumizeApi 
          return (T) NetworkModule_ProvidePremiumizeApiFactory.providePremiumizeApi(singletonCImpl.providePremiumizeRetrofitProvider.get());

          case 176: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvidePremiumizeRetrofitFactory.providePremiumizeRetrofit(singletonCImpl.provideDirectDebridOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 177: // com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore 
          return (T) new CloudLibraryPlaybackProgressStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 178: // com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore 
          return (T) new CloudLibraryPlaybackSessionStore(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 179: // com.sysalin.tv.core.party.PartyRepository 
          return (T) new PartyRepository(singletonCImpl.partyApiProvider.get(), singletonCImpl.provideSupabaseRealtimeProvider.get(), singletonCImpl.authManagerProvider.get(), singletonCImpl.profileManagerProvider.get(), singletonCImpl.avatarRepositoryProvider.get(), singletonCImpl.syncClientIdentityProvider.get(), singletonCImpl.provideActiveServerConfigurationProvider.get());

          case 180: // com.sysalin.tv.core.party.PartyApi 
          return (T) new PartyApi(singletonCImpl.provideSupabasePostgrestProvider.get());

          case 181: // io.github.jan.supabase.realtime.Realtime 
          return (T) SupabaseModule_ProvideSupabaseRealtimeFactory.provideSupabaseRealtime(singletonCImpl.provideSupabaseClientProvider.get());

          case 182: // com.sysalin.tv.core.iptv.IptvCatalogRefresh 
          return (T) new IptvCatalogRefresh(singletonCImpl.xtreamRepositoryProvider.get());

          case 183: // com.sysalin.tv.data.repository.SyncRepositoryImpl 
          return (T) new SyncRepositoryImpl(singletonCImpl.provideSupabasePostgrestProvider.get(), singletonCImpl.authManagerProvider.get());

          case 184: // com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver 
          return (T) new TmdbCollectionSourceResolver(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.provideTmdbApiProvider.get(), singletonCImpl.tmdbSettingsDataStoreProvider.get());

          case 185: // com.sysalin.tv.core.trakt.TraktPublicListSourceResolver 
          return (T) new TraktPublicListSourceResolver(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.provideTraktApiProvider.get(), singletonCImpl.traktAuthServiceProvider.get());

          case 186: // com.sysalin.tv.data.local.DeviceLocalPlayerPreferences 
          return (T) new DeviceLocalPlayerPreferences(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 187: // com.sysalin.tv.core.runtime.AppRestarter 
          return (T) new AppRestarter(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 188: // com.sysalin.tv.data.local.AmbientModeDataStore 
          return (T) new AmbientModeDataStore(singletonCImpl.profileDataStoreFactoryProvider.get(), singletonCImpl.profileManagerProvider.get());

          case 189: // com.sysalin.tv.ui.screens.ambient.AmbientSlideLoader 
          return (T) new AmbientSlideLoader(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.addonRepositoryImplProvider.get(), singletonCImpl.serverCatalogProvider.get(), singletonCImpl.catalogRepositoryImplProvider.get(), singletonCImpl.layoutPreferenceDataStoreProvider.get(), singletonCImpl.tmdbSettingsDataStoreProvider.get(), singletonCImpl.metaPreviewEnricherProvider.get());

          case 190: // com.sysalin.tv.data.repository.CatalogRepositoryImpl 
          return (T) new CatalogRepositoryImpl(Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext), singletonCImpl.provideAddonApiProvider.get(), singletonCImpl.layoutPreferenceDataStoreProvider.get(), singletonCImpl.serverCatalogProvider.get());

          case 191: // com.sysalin.tv.core.tmdb.MetaPreviewEnricher 
          // The enricher reaches MDBList only through the repository at id 192, never through the
          // ratings client directly.
          return (T) new MetaPreviewEnricher(singletonCImpl.tmdbServiceProvider.get(), singletonCImpl.tmdbMetadataServiceProvider.get(), singletonCImpl.mDBListRepositoryProvider.get());

          case 192: // com.sysalin.tv.data.repository.MDBListRepository 
          return (T) new MDBListRepository(singletonCImpl.mdbListRatingsClientProvider.get(), singletonCImpl.mDBListSettingsDataStoreProvider.get(), singletonCImpl.tmdbServiceProvider.get(), Trace.checkNotNullFromProvides(singletonCImpl.applicationContextModule.applicationContext));

          case 193: // com.sysalin.tv.data.mdblist.MdbListRatingsClient 
          // The ratings client uses both the MDBList Retrofit API at id 194 and the apiProvider
          // field also read by id 107. Changing either one changes the ratings lookups.
          return (T) new MdbListRatingsClient(singletonCImpl.provideMDBListApiProvider.get(), singletonCImpl.apiProvider.get(), singletonCImpl.authStoreProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 194: // com.sysalin.tv.data.remote.api.MDBListApi 
          return (T) NetworkModule_ProvideMDBListApiFactory.provideMDBListApi(singletonCImpl.provideMDBListRetrofitProvider.get());

          case 195: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideMDBListRetrofitFactory.provideMDBListRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 196: // com.sysalin.tv.data.trailer.TrailerService 
          return (T) new TrailerService(singletonCImpl.provideTrailerApiProvider.get(), singletonCImpl.provideTmdbApiProvider.get(), singletonCImpl.inAppYouTubeExtractorProvider.get(), singletonCImpl.tmdbSettingsDataStoreProvider.get(), singletonCImpl.tmdbServiceProvider.get(), singletonCImpl.trailerSettingsDataStoreProvider.get());

          case 197: // com.sysalin.tv.data.remote.api.TrailerApi 
          return (T) NetworkModule_ProvideTrailerApiFactory.provideTrailerApi(singletonCImpl.provideTrailerRetrofitProvider.get());

          case 198: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideTrailerRetrofitFactory.provideTrailerRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 199: // com.sysalin.tv.data.trailer.InAppYouTubeExtractor 
          return (T) new InAppYouTubeExtractor();

          // Reaching this line means the id was never assigned in this range. The AssertionError
          // carries the id so it can be traced. It is a hard failure, not a fallback, so a new
          // binding needs a new case here, not a default.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
