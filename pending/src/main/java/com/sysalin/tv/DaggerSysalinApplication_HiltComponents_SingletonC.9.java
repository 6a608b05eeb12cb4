package com.sysalin.tv;

import android.content.Context;
import androidx.tracing.Trace;
import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.debrid.DebridStreamFormatter;
import com.sysalin.tv.core.debrid.DebridStreamPresentation;
import com.sysalin.tv.core.debrid.DebridStreamTemplateEngine;
import com.sysalin.tv.core.debrid.DirectDebridResolver;
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer;
import com.sysalin.tv.core.debrid.LocalDebridAvailabilityService;
import com.sysalin.tv.core.debrid.LocalDebridService;
import com.sysalin.tv.core.debrid.PremiumizeDirectDebridResolver;
import com.sysalin.tv.core.debrid.PremiumizeDirectDownloadFileSelector;
import com.sysalin.tv.core.debrid.RealDebridDirectDebridResolver;
import com.sysalin.tv.core.debrid.RealDebridFileSelector;
import com.sysalin.tv.core.debrid.TorboxDirectDebridResolver;
import com.sysalin.tv.core.debrid.TorboxFileSelector;
import com.sysalin.tv.core.di.NetworkModule_ProvideImdbTapframeApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideImdbTapframeRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideParentalGuideApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideParentalGuideRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePlaybackIssueReportApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideRealDebridApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideRealDebridRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSeriesGraphApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSeriesGraphRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSupportersApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSupportersRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideUniqueContributionsApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideUniqueContributionsBaseUrlFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideUniqueContributionsRetrofitFactory;
import com.sysalin.tv.core.di.TorrentModule_ProvideTorrentServiceFactory;
import com.sysalin.tv.core.di.TorrentModule_ProvideTorrentSettingsFactory;
import com.sysalin.tv.core.iptv.FootballCatalog;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.PaymentRepository;
import com.sysalin.tv.core.iptv.RetroCatalog;
import com.sysalin.tv.core.player.SubtitleFileCache;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.streams.StreamBadgePresentation;
import com.sysalin.tv.core.streams.YouTubeStreamResolver;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.sync.WatchedItemsSyncService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.torrent.TorrentSettings;
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingSourceController;
import com.sysalin.tv.data.local.AudioDelayRouteDataStore;
import com.sysalin.tv.data.local.BingeGroupCacheDataStore;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.local.DiscoverSelectionDataStore;
import com.sysalin.tv.data.local.ProfileDataStoreFactory;
import com.sysalin.tv.data.local.SearchHistoryDataStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.StreamLinkCacheDataStore;
import com.sysalin.tv.data.local.TrackPreferenceDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.data.mediaserver.ServerMatcher;
import com.sysalin.tv.data.mediaserver.ServerPlayback;
import com.sysalin.tv.data.mediaserver.ServerRepository;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.data.remote.ServerDiscoveryService;
import com.sysalin.tv.data.remote.api.AddonApi;
import com.sysalin.tv.data.remote.api.ImdbTapframeApi;
import com.sysalin.tv.data.remote.api.ParentalGuideApi;
import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi;
import com.sysalin.tv.data.remote.api.PremiumizeApi;
import com.sysalin.tv.data.remote.api.RealDebridApi;
import com.sysalin.tv.data.remote.api.SeriesGraphApi;
import com.sysalin.tv.data.remote.api.SupportersApi;
import com.sysalin.tv.data.remote.api.TorboxApi;
import com.sysalin.tv.data.remote.api.TraktApi;
import com.sysalin.tv.data.remote.api.UniqueContributionsApi;
import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource;
import com.sysalin.tv.data.repository.AddonRepositoryImpl;
import com.sysalin.tv.data.repository.GitHubContributorsRepository;
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository;
import com.sysalin.tv.data.repository.MembershipOverviewRepository;
import com.sysalin.tv.data.repository.ParentalGuideRepository;
import com.sysalin.tv.data.repository.PlaybackIssueReportRepository;
import com.sysalin.tv.data.repository.SimklIdResolver;
import com.sysalin.tv.data.repository.SponsorsRepository;
import com.sysalin.tv.data.repository.StreamRepositoryImpl;
import com.sysalin.tv.data.repository.SubtitleRepositoryImpl;
import com.sysalin.tv.data.repository.SupportersRepository;
import com.sysalin.tv.data.repository.TraktAuthService;
import com.sysalin.tv.data.repository.TraktCommentsService;
import com.sysalin.tv.data.repository.TraktRelatedService;
import com.sysalin.tv.data.simkl.SimklApiClient;
import com.sysalin.tv.data.simkl.SimklRelatedService;
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.launcher.AppIconManager;
import com.sysalin.tv.ui.screens.detail.MetaDetailsSessionState;
import com.squareup.moshi.Moshi;
import dagger.internal.Provider;
import io.github.jan.supabase.postgrest.Postgrest;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the singleton-scoped object graph for the application; every provider field read below
 * belongs to this one instance, so objects shared through those providers are shared app-wide.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {
  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Resolves one binding per instance, chosen by the integer id fixed at construction; a single
     * generic class stands in for one provider class per binding.
     */
    public static final class SwitchingProvider<T> implements Provider {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the case in get2; only values 200 to 259 are handled here, and anything else
       * reaches the default branch and throws.
       */
      private final int id;

      // Builds the binding for provider ids 200 to 259.
      @SuppressWarnings("unchecked")
      private T get2() {
        // Each case pulls its dependencies through the singleton's provider fields instead of
        // constructing them inline, so whatever scoping those providers apply also decides whether
        // a dependency is reused or rebuilt.
        switch (id) {
          case 200: // com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository
          return (T) new ImdbEpisodeRatingsRepository((ImdbTapframeApi) singletonCImpl.provideImdbTapframeApiProvider.get(), (SeriesGraphApi) singletonCImpl.provideSeriesGraphApiProvider.get());

          case 201: // com.sysalin.tv.data.remote.api.ImdbTapframeApi
          return (T) NetworkModule_ProvideImdbTapframeApiFactory.provideImdbTapframeApi((Retrofit) singletonCImpl.provideImdbTapframeRetrofitProvider.get());

          // Several bindings in this range return retrofit2.Retrofit (ids 202, 204, 224, 234, 250,
          // 254); each feeds only its matching API factory, so they must stay apart and not be
          // merged into one shared Retrofit.
          case 202: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideImdbTapframeRetrofitFactory.provideImdbTapframeRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 203: // com.sysalin.tv.data.remote.api.SeriesGraphApi
          return (T) NetworkModule_ProvideSeriesGraphApiFactory.provideSeriesGraphApi((Retrofit) singletonCImpl.provideSeriesGraphRetrofitProvider.get());

          case 204: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideSeriesGraphRetrofitFactory.provideSeriesGraphRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 205: // com.sysalin.tv.core.iptv.RetroCatalog
          return (T) new RetroCatalog((PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 206: // com.sysalin.tv.core.iptv.FootballCatalog
          return (T) new FootballCatalog((PanelApi) singletonCImpl.panelApiProvider.get());

          case 207: // com.sysalin.tv.core.iptv.PaymentRepository
          return (T) new PaymentRepository((PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 208: { // com.sysalin.tv.data.repository.TraktCommentsService
            // The application context comes from the context module and is checked for null before
            // use, so a missing context fails here at construction rather than later inside the
            // service.
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new TraktCommentsService(applicationContext, (TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get());
          }

          case 209: { // com.sysalin.tv.data.repository.TraktRelatedService
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new TraktRelatedService(applicationContext, (TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get());
          }

          case 210: // com.sysalin.tv.data.simkl.SimklRelatedService
          return (T) new SimklRelatedService((SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get(), (SimklIdResolver) singletonCImpl.simklIdResolverProvider.get());

          case 211: // com.sysalin.tv.ui.screens.detail.MetaDetailsSessionState
          // Built with no arguments, so its state starts empty on creation; whether it is reused
          // depends on how its provider field is scoped.
          return (T) new MetaDetailsSessionState();

          case 212: // com.sysalin.tv.data.mediaserver.ServerStreams
          return (T) new ServerStreams((ServerRepository) singletonCImpl.repositoryProvider.get(), (ServerMatcher) singletonCImpl.serverMatcherProvider.get());

          case 213: { // com.sysalin.tv.core.torrent.TorrentSettings
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) TorrentModule_ProvideTorrentSettingsFactory.provideTorrentSettings(applicationContext);
          }

          // Torrent settings are obtained through their own provider rather than built here, so
          // the service receives the same settings object that other users of
          // provideTorrentSettingsProvider get.
          case 214: { // torrent service
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) TorrentModule_ProvideTorrentServiceFactory.provideTorrentService(applicationContext, (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get());
          }

          case 215: { // com.sysalin.tv.data.repository.StreamRepositoryImpl
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            // This repository has the widest dependency set in the range; requesting it forces
            // creation of debrid settings, TMDB, plugin, profile and server-stream providers if
            // they do not already exist.
            return (T) new StreamRepositoryImpl(applicationContext, (AddonApi) singletonCImpl.provideAddonApiProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (DebridStreamPresentation) singletonCImpl.debridStreamPresentationProvider.get(), (LocalDebridAvailabilityService) singletonCImpl.localDebridAvailabilityServiceProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get());
          }

          // Presentation combines debrid settings with stream badge settings; the formatter it
          // uses comes from case 217, which in turn depends on the template engine from case 218.
          case 216: // com.sysalin.tv.core.debrid.DebridStreamPresentation
          return (T) new DebridStreamPresentation((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (DebridStreamFormatter) singletonCImpl.debridStreamFormatterProvider.get());

          case 217: // com.sysalin.tv.core.debrid.DebridStreamFormatter
          return (T) new DebridStreamFormatter((DebridStreamTemplateEngine) singletonCImpl.debridStreamTemplateEngineProvider.get());

          case 218: // com.sysalin.tv.core.debrid.DebridStreamTemplateEngine
          return (T) new DebridStreamTemplateEngine();

          case 219: // com.sysalin.tv.core.debrid.LocalDebridAvailabilityService
          return (T) new LocalDebridAvailabilityService((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (LocalDebridService) singletonCImpl.localDebridServiceProvider.get());

          case 220: // com.sysalin.tv.core.debrid.LocalDebridService
          return (T) new LocalDebridService((TorboxApi) singletonCImpl.provideTorboxApiProvider.get(), (PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get());

          case 221: { // com.sysalin.tv.data.repository.SubtitleRepositoryImpl
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new SubtitleRepositoryImpl(applicationContext, (AddonApi) singletonCImpl.provideAddonApiProvider.get(), (AddonRepositoryImpl) singletonCImpl.addonRepositoryImplProvider.get());
          }

          case 222: // com.sysalin.tv.data.repository.ParentalGuideRepository
          return (T) new ParentalGuideRepository((ParentalGuideApi) singletonCImpl.provideParentalGuideApiProvider.get());

          case 223: // com.sysalin.tv.data.remote.api.ParentalGuideApi
          return (T) NetworkModule_ProvideParentalGuideApiFactory.provideParentalGuideApi((Retrofit) singletonCImpl.provideParentalGuideRetrofitProvider.get());

          case 224: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideParentalGuideRetrofitFactory.provideParentalGuideRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          // Per-profile stores in cases 225 to 228, 245 and 246 all share the same factory and
          // profile manager, so the stored data follows the active profile.
          case 225: // com.sysalin.tv.data.local.StreamLinkCacheDataStore
          return (T) new StreamLinkCacheDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 226: // com.sysalin.tv.data.local.BingeGroupCacheDataStore
          return (T) new BingeGroupCacheDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 227: // com.sysalin.tv.data.local.TrackPreferenceDataStore
          return (T) new TrackPreferenceDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 228: // com.sysalin.tv.data.local.AudioDelayRouteDataStore
          return (T) new AudioDelayRouteDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 229: // com.sysalin.tv.core.debrid.DirectDebridResolver
          // Dispatches across the three provider-specific resolvers and the local debrid service,
          // so creating it also creates each of those resolvers up front.
          return (T) new DirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxDirectDebridResolver) singletonCImpl.torboxDirectDebridResolverProvider.get(), (RealDebridDirectDebridResolver) singletonCImpl.realDebridDirectDebridResolverProvider.get(), (PremiumizeDirectDebridResolver) singletonCImpl.premiumizeDirectDebridResolverProvider.get(), (LocalDebridService) singletonCImpl.localDebridServiceProvider.get());

          case 230: // com.sysalin.tv.core.debrid.TorboxDirectDebridResolver
          return (T) new TorboxDirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxApi) singletonCImpl.provideTorboxApiProvider.get(), (TorboxFileSelector) singletonCImpl.torboxFileSelectorProvider.get());

          // Unlike the other Retrofit bindings here, this one is built on the direct-debrid
          // OkHttpClient rather than the general client, so any client settings specific to that
          // provider apply only to Real-Debrid calls.
          case 231: // com.sysalin.tv.core.debrid.TorboxFileSelector
          return (T) new TorboxFileSelector();

          case 232: // com.sysalin.tv.core.debrid.RealDebridDirectDebridResolver
          return (T) new RealDebridDirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (RealDebridApi) singletonCImpl.provideRealDebridApiProvider.get(), (RealDebridFileSelector) singletonCImpl.realDebridFileSelectorProvider.get());

          case 233: // com.sysalin.tv.data.remote.api.RealDebridApi
          return (T) NetworkModule_ProvideRealDebridApiFactory.provideRealDebridApi((Retrofit) singletonCImpl.provideRealDebridRetrofitProvider.get());

          case 234: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideRealDebridRetrofitFactory.provideRealDebridRetrofit((OkHttpClient) singletonCImpl.provideDirectDebridOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 235: // com.sysalin.tv.core.debrid.RealDebridFileSelector
          // Has no injected dependencies, so it can be created at any point without forcing other
          // providers.
          return (T) new RealDebridFileSelector();

          case 236: // com.sysalin.tv.core.debrid.PremiumizeDirectDebridResolver
          return (T) new PremiumizeDirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get(), (PremiumizeDirectDownloadFileSelector) singletonCImpl.premiumizeDirectDownloadFileSelectorProvider.get());

          case 237: // com.sysalin.tv.core.debrid.PremiumizeDirectDownloadFileSelector
          return (T) new PremiumizeDirectDownloadFileSelector();

          case 238: // com.sysalin.tv.core.streams.YouTubeStreamResolver
          return (T) new YouTubeStreamResolver((InAppYouTubeExtractor) singletonCImpl.inAppYouTubeExtractorProvider.get());

          case 239: // com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
          return (T) new DirectDebridStreamPreparer((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (DirectDebridResolver) singletonCImpl.directDebridResolverProvider.get());

          case 240: // com.sysalin.tv.core.streams.StreamBadgePresentation
          return (T) new StreamBadgePresentation((StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get());

          case 241: // com.sysalin.tv.data.repository.PlaybackIssueReportRepository
          return (T) new PlaybackIssueReportRepository((PlaybackIssueReportApi) singletonCImpl.providePlaybackIssueReportApiProvider.get());

          case 242: // com.sysalin.tv.data.remote.api.PlaybackIssueReportApi
          // This API is built from the playback-reports Retrofit, a provider not created in this
          // range, unlike the other APIs here whose Retrofit comes from a neighbouring case.
          return (T) NetworkModule_ProvidePlaybackIssueReportApiFactory.providePlaybackIssueReportApi((Retrofit) singletonCImpl.providePlaybackReportsRetrofitProvider.get());

          case 243: { // com.sysalin.tv.core.player.SubtitleFileCache
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            // The subtitle cache downloads with the addon-permissive OkHttpClient, not the general
            // client; switching clients changes which requests it can complete.
            return (T) new SubtitleFileCache(applicationContext, (OkHttpClient) singletonCImpl.provideAddonPermissiveOkHttpClientProvider.get());
          }

          case 244: // com.sysalin.tv.data.mediaserver.ServerPlayback
          return (T) new ServerPlayback((ServerRepository) singletonCImpl.repositoryProvider.get());

          case 245: // com.sysalin.tv.data.local.DiscoverSelectionDataStore
          return (T) new DiscoverSelectionDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 246: // com.sysalin.tv.data.local.SearchHistoryDataStore
          return (T) new SearchHistoryDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 247: // com.sysalin.tv.data.remote.ServerDiscoveryService
          return (T) new ServerDiscoveryService();

          case 248: { // com.sysalin.tv.data.repository.SupportersRepository
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new SupportersRepository(applicationContext, (SupportersApi) singletonCImpl.provideSupportersApiProvider.get());
          }

          case 249: // com.sysalin.tv.data.remote.api.SupportersApi
          return (T) NetworkModule_ProvideSupportersApiFactory.provideSupportersApi((Retrofit) singletonCImpl.provideSupportersRetrofitProvider.get());

          case 250: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideSupportersRetrofitFactory.provideSupportersRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 251: // com.sysalin.tv.data.repository.SponsorsRepository
          return (T) new SponsorsRepository();

          case 252: { // com.sysalin.tv.data.repository.GitHubContributorsRepository
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            // The base URL is injected as a plain String from case 255; because the binding is
            // typed String, any other String binding of the same kind would clash with it.
            return (T) new GitHubContributorsRepository(applicationContext, (UniqueContributionsApi) singletonCImpl.provideUniqueContributionsApiProvider.get(), (String) singletonCImpl.provideUniqueContributionsBaseUrlProvider.get());
          }

          case 253: // com.sysalin.tv.data.remote.api.UniqueContributionsApi
          return (T) NetworkModule_ProvideUniqueContributionsApiFactory.provideUniqueContributionsApi((Retrofit) singletonCImpl.provideUniqueContributionsRetrofitProvider.get());

          case 254: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideUniqueContributionsRetrofitFactory.provideUniqueContributionsRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          // Produced with no inputs, so the value is fixed by the network module and does not
          // depend on runtime state.
          case 255: // java.lang.String
          return (T) NetworkModule_ProvideUniqueContributionsBaseUrlFactory.provideUniqueContributionsBaseUrl();

          case 256: // com.sysalin.tv.data.repository.MembershipOverviewRepository
          return (T) new MembershipOverviewRepository((AuthManager) singletonCImpl.authManagerProvider.get(), (MembershipOverviewRemoteDataSource) singletonCImpl.membershipOverviewRemoteDataSourceProvider.get());

          case 257: // com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource
          return (T) new MembershipOverviewRemoteDataSource((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get());

          case 258: { // com.sysalin.tv.launcher.AppIconManager
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new AppIconManager(applicationContext);
          }

          // The controller is wired to sync services, watched-state holders and both tracking
          // registries; adding a dependency that itself needs this controller would form a cycle
          // the providers cannot resolve.
          case 259: // com.sysalin.tv.core.tracking.TrackingSourceController
          return (T) new TrackingSourceController((TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get(), (TrackingLibraryProviderRegistry) singletonCImpl.trackingLibraryProviderRegistryProvider.get(), (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get(), (WatchedItemsSyncService) singletonCImpl.watchedItemsSyncServiceProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          // An id outside 200 to 259 means the id was not registered for this range; failing fast
          // with the id as the message keeps a wrong mapping from returning an unrelated object
          // cast to T.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
