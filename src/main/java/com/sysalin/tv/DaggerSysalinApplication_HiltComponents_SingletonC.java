/*
 * Holds the app's whole Hilt object graph. Builder takes an ApplicationContextModule and creates
 * SingletonCImpl, whose constructor fills raw Provider fields with DoubleCheck-wrapped
 * SwitchingProviders keyed by ids 0 to 259. Each binding is therefore built on its first get() and
 * shared after that. A request runs from a field's get() through SwitchingProvider.get(), which
 * uses id / 100 to pick get0, get1 or get2, and each case reads further singleton fields, so one
 * request can build a long chain. Activity-retained, activity, fragment, view, view-model and
 * service components come from builder classes that pass their parent references down, and
 * ViewModelCImpl turns 45 view model class names into unscoped providers, so every view model is
 * new while the services handed to it are shared.
 */
package com.sysalin.tv;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.squareup.moshi.Moshi;
import com.sysalin.tv.core.auth.AccountLocalDataResetService;
import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.auth.DeviceSessionRegistration;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore;
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore;
import com.sysalin.tv.core.cloud.CloudLibraryRepository;
import com.sysalin.tv.core.cloud.PremiumizeCloudLibraryProviderApi;
import com.sysalin.tv.core.cloud.TorboxCloudLibraryProviderApi;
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
import com.sysalin.tv.core.deeplink.DeepLinkHandler;
import com.sysalin.tv.core.deeplink.DeepLinkHandler_Factory;
import com.sysalin.tv.core.di.MdbListModule_ApiFactory;
import com.sysalin.tv.core.di.MdbListModule_AuthFactory;
import com.sysalin.tv.core.di.MdbListModule_AuthStoreFactory;
import com.sysalin.tv.core.di.MdbListModule_ConfigurationFactory;
import com.sysalin.tv.core.di.MdbListModule_CredentialStoreFactory;
import com.sysalin.tv.core.di.MdbListModule_HttpFactory;
import com.sysalin.tv.core.di.MdbListModule_LibraryFactory;
import com.sysalin.tv.core.di.MdbListModule_SyncRepositoryFactory;
import com.sysalin.tv.core.di.MediaServerModule_CredentialStoreFactory;
import com.sysalin.tv.core.di.MediaServerModule_RepositoryFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAddonApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAddonPermissiveOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAniSkipApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAniSkipRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAnimeSkipApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAnimeSkipGqlRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAuthDiagnosticReportApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideCustomServerAuthHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideDirectDebridOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideGitHubReleaseApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideGitHubRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideImdbTapframeApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideImdbTapframeRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideIntroDbApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideIntroDbRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideMDBListApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideMDBListRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideMoshiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideParentalGuideApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideParentalGuideRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePlaybackIssueReportApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePlaybackReportsRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePremiumizeApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePremiumizeRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideRealDebridApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideRealDebridRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSeriesGraphApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSeriesGraphRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSimklApiClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSimklApiConfigurationFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSimklOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSupportersApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSupportersRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTmdbApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTmdbRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTorboxApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTorboxRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTrailerApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTrailerRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTraktApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTraktOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTraktRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideUniqueContributionsApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideUniqueContributionsBaseUrlFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideUniqueContributionsRetrofitFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideActiveServerConfigurationFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseAuthFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseClientFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabasePostgrestFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseRealtimeFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseStorageFactory;
import com.sysalin.tv.core.di.TorrentModule_ProvideTorrentServiceFactory;
import com.sysalin.tv.core.di.TorrentModule_ProvideTorrentSettingsFactory;
import com.sysalin.tv.core.iptv.FootballCatalog;
import com.sysalin.tv.core.iptv.IptvCatalogRefresh;
import com.sysalin.tv.core.iptv.IptvContinueSync;
import com.sysalin.tv.core.iptv.IptvFavorites;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.PaymentRepository;
import com.sysalin.tv.core.iptv.RetroCatalog;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.party.PartyApi;
import com.sysalin.tv.core.party.PartyRepository;
import com.sysalin.tv.core.player.EpisodeShufflePlayback;
import com.sysalin.tv.core.player.ExternalPlaybackTracker;
import com.sysalin.tv.core.player.SubtitleFileCache;
import com.sysalin.tv.core.player.TrailerPlayerPool;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.plugin.PluginRuntime;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore;
import com.sysalin.tv.core.recommendations.ProgramBuilder;
import com.sysalin.tv.core.recommendations.TvRecommendationManager;
import com.sysalin.tv.core.runtime.AppRestarter;
import com.sysalin.tv.core.streams.StreamBadgePresentation;
import com.sysalin.tv.core.streams.YouTubeStreamResolver;
import com.sysalin.tv.core.sync.AddonSyncService;
import com.sysalin.tv.core.sync.CollectionSyncService;
import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService;
import com.sysalin.tv.core.sync.LibrarySyncService;
import com.sysalin.tv.core.sync.MediaServerSyncService;
import com.sysalin.tv.core.sync.PluginSyncService;
import com.sysalin.tv.core.sync.ProfileSettingsSyncService;
import com.sysalin.tv.core.sync.ProfileSyncService;
import com.sysalin.tv.core.sync.ProviderCredentialSyncService;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.sync.SyncClientIdentity;
import com.sysalin.tv.core.sync.WatchProgressSyncService;
import com.sysalin.tv.core.sync.WatchStateMutationStore;
import com.sysalin.tv.core.sync.WatchedItemsSyncService;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService;
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences;
import com.sysalin.tv.core.sync.library.LibrarySyncLocalStore;
import com.sysalin.tv.core.sync.library.LibrarySyncRemoteDataSource;
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher;
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.torrent.TorrentService;
import com.sysalin.tv.core.torrent.TorrentSettings;
import com.sysalin.tv.core.tracking.TrackingHistoryWriter;
import com.sysalin.tv.core.tracking.TrackingHistoryWriterRegistry;
import com.sysalin.tv.core.tracking.TrackingLibraryProvider;
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingProgressProvider;
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingProgressRefreshCoordinator;
import com.sysalin.tv.core.tracking.TrackingProvider;
import com.sysalin.tv.core.tracking.TrackingProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator;
import com.sysalin.tv.core.tracking.TrackingSourceController;
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver;
import com.sysalin.tv.data.local.AddonPreferences;
import com.sysalin.tv.data.local.AmbientModeDataStore;
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore;
import com.sysalin.tv.data.local.AppOnboardingDataStore;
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
import com.sysalin.tv.data.local.MemberAccessDataStore;
import com.sysalin.tv.data.local.MemberCatalogStorage;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.PluginDataStore;
import com.sysalin.tv.data.local.ProfileDataStore;
import com.sysalin.tv.data.local.ProfileDataStoreFactory;
import com.sysalin.tv.data.local.ProfileLockStateDataStore;
import com.sysalin.tv.data.local.SearchHistoryDataStore;
import com.sysalin.tv.data.local.SentrySettingsDataStore;
import com.sysalin.tv.data.local.ServerConfigurationStore;
import com.sysalin.tv.data.local.StartupSyncPreferences;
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
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence;
import com.sysalin.tv.data.mdblist.AndroidMdbListSyncStorage;
import com.sysalin.tv.data.mdblist.MdbListApiClient;
import com.sysalin.tv.data.mdblist.MdbListAuthRepository;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListConfiguration;
import com.sysalin.tv.data.mdblist.MdbListHistoryService;
import com.sysalin.tv.data.mdblist.MdbListHttpClient;
import com.sysalin.tv.data.mdblist.MdbListLibraryService;
import com.sysalin.tv.data.mdblist.MdbListRatingsClient;
import com.sysalin.tv.data.mdblist.MdbListScrobbleService;
import com.sysalin.tv.data.mdblist.MdbListSyncRepository;
import com.sysalin.tv.data.mdblist.MdbListTrackingHistoryWriter;
import com.sysalin.tv.data.mdblist.MdbListTrackingLibraryProvider;
import com.sysalin.tv.data.mdblist.MdbListTrackingProgressProvider;
import com.sysalin.tv.data.mdblist.MdbListTrackingProvider;
import com.sysalin.tv.data.mdblist.MdbListTrackingScrobbler;
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.mediaserver.ServerMatcher;
import com.sysalin.tv.data.mediaserver.ServerPlayback;
import com.sysalin.tv.data.mediaserver.ServerRepository;
import com.sysalin.tv.data.mediaserver.ServerStreams;
import com.sysalin.tv.data.mediaserver.ServerUserStateProjection;
import com.sysalin.tv.data.mediaserver.ServerWatched;
import com.sysalin.tv.data.remote.ServerDiscoveryService;
import com.sysalin.tv.data.remote.api.AddonApi;
import com.sysalin.tv.data.remote.api.AniSkipApi;
import com.sysalin.tv.data.remote.api.AnimeSkipApi;
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi;
import com.sysalin.tv.data.remote.api.GitHubReleaseApi;
import com.sysalin.tv.data.remote.api.ImdbTapframeApi;
import com.sysalin.tv.data.remote.api.IntroDbApi;
import com.sysalin.tv.data.remote.api.MDBListApi;
import com.sysalin.tv.data.remote.api.ParentalGuideApi;
import com.sysalin.tv.data.remote.api.PlaybackIssueReportApi;
import com.sysalin.tv.data.remote.api.PremiumizeApi;
import com.sysalin.tv.data.remote.api.RealDebridApi;
import com.sysalin.tv.data.remote.api.SeriesGraphApi;
import com.sysalin.tv.data.remote.api.SupportersApi;
import com.sysalin.tv.data.remote.api.TmdbApi;
import com.sysalin.tv.data.remote.api.TorboxApi;
import com.sysalin.tv.data.remote.api.TrailerApi;
import com.sysalin.tv.data.remote.api.TraktApi;
import com.sysalin.tv.data.remote.api.UniqueContributionsApi;
import com.sysalin.tv.data.remote.supabase.AvatarRepository;
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource;
import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource;
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository;
import com.sysalin.tv.data.remote.supabase.SupabaseLibrarySyncRemoteDataSource;
import com.sysalin.tv.data.repository.AddonRepositoryImpl;
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository;
import com.sysalin.tv.data.repository.CatalogRepositoryImpl;
import com.sysalin.tv.data.repository.GitHubContributorsRepository;
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository;
import com.sysalin.tv.data.repository.LibraryRepositoryImpl;
import com.sysalin.tv.data.repository.MDBListRepository;
import com.sysalin.tv.data.repository.MemberAccessRepository;
import com.sysalin.tv.data.repository.MembershipOverviewRepository;
import com.sysalin.tv.data.repository.MetaRepositoryImpl;
import com.sysalin.tv.data.repository.ParentalGuideRepository;
import com.sysalin.tv.data.repository.PlaybackIssueReportRepository;
import com.sysalin.tv.data.repository.SimklIdResolver;
import com.sysalin.tv.data.repository.SkipIntroRepository;
import com.sysalin.tv.data.repository.SponsorsRepository;
import com.sysalin.tv.data.repository.StreamRepositoryImpl;
import com.sysalin.tv.data.repository.SubtitleRepositoryImpl;
import com.sysalin.tv.data.repository.SupportersRepository;
import com.sysalin.tv.data.repository.SyncRepositoryImpl;
import com.sysalin.tv.data.repository.TraktAuthService;
import com.sysalin.tv.data.repository.TraktCommentsService;
import com.sysalin.tv.data.repository.TraktEpisodeMappingService;
import com.sysalin.tv.data.repository.TraktLibraryService;
import com.sysalin.tv.data.repository.TraktProgressService;
import com.sysalin.tv.data.repository.TraktRelatedService;
import com.sysalin.tv.data.repository.TraktScrobbleService;
import com.sysalin.tv.data.repository.TraktTrackingHistoryWriter;
import com.sysalin.tv.data.repository.TraktTrackingLibraryProvider;
import com.sysalin.tv.data.repository.TraktTrackingProgressProvider;
import com.sysalin.tv.data.repository.TraktTrackingProvider;
import com.sysalin.tv.data.repository.TraktTrackingScrobbler;
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl;
import com.sysalin.tv.data.simkl.AndroidSimklAuthStorage;
import com.sysalin.tv.data.simkl.AndroidSimklSyncStorage;
import com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder;
import com.sysalin.tv.data.simkl.SimklApiClient;
import com.sysalin.tv.data.simkl.SimklApiConfiguration;
import com.sysalin.tv.data.simkl.SimklApiSyncRemote;
import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklAuthStorage;
import com.sysalin.tv.data.simkl.SimklLibraryService;
import com.sysalin.tv.data.simkl.SimklMutationService;
import com.sysalin.tv.data.simkl.SimklRelatedService;
import com.sysalin.tv.data.simkl.SimklSyncEngine;
import com.sysalin.tv.data.simkl.SimklSyncRemote;
import com.sysalin.tv.data.simkl.SimklSyncRepository;
import com.sysalin.tv.data.simkl.SimklSyncStorage;
import com.sysalin.tv.data.simkl.SimklTrackingHistoryWriter;
import com.sysalin.tv.data.simkl.SimklTrackingProgressProvider;
import com.sysalin.tv.data.simkl.SimklTrackingProvider;
import com.sysalin.tv.data.simkl.SimklTrackingScrobbler;
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor;
import com.sysalin.tv.data.trailer.TrailerService;
import com.sysalin.tv.di.PluginModule_ProvidePluginManagerFactory;
import com.sysalin.tv.di.PluginModule_ProvidePluginRuntimeFactory;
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
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules;
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel_HiltModules;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.navigation.IptvNavViewModel;
import com.sysalin.tv.ui.navigation.IptvNavViewModel_HiltModules;
import com.sysalin.tv.ui.navigation.IptvNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.navigation.IptvNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel_HiltModules;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel_HiltModules;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.account.AccountViewModel;
import com.sysalin.tv.ui.screens.account.AccountViewModel_HiltModules;
import com.sysalin.tv.ui.screens.account.AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.account.AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel_HiltModules;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel_HiltModules;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel_HiltModules;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel_HiltModules;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ambient.AmbientSlideLoader;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_HiltModules;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel_HiltModules;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel_HiltModules;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel_HiltModules;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.detail.MetaDetailsSessionState;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.home.HomeViewModel;
import com.sysalin.tv.ui.screens.home.HomeViewModel_HiltModules;
import com.sysalin.tv.ui.screens.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel_HiltModules;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryViewModel;
import com.sysalin.tv.ui.screens.library.LibraryViewModel_HiltModules;
import com.sysalin.tv.ui.screens.library.LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.party.PartyViewModel;
import com.sysalin.tv.ui.screens.party.PartyViewModel_HiltModules;
import com.sysalin.tv.ui.screens.party.PartyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.party.PartyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.player.PlayerViewModel;
import com.sysalin.tv.ui.screens.player.PlayerViewModel_HiltModules;
import com.sysalin.tv.ui.screens.player.PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.player.PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel_HiltModules;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel_HiltModules;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.search.SearchViewModel;
import com.sysalin.tv.ui.screens.search.SearchViewModel_HiltModules;
import com.sysalin.tv.ui.screens.search.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TraktViewModel;
import com.sysalin.tv.ui.screens.settings.TraktViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.TraktViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TraktViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel_HiltModules;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel_HiltModules;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.updater.ApkDownloader;
import com.sysalin.tv.updater.UpdateDownloadStore;
import com.sysalin.tv.updater.UpdatePreferences;
import com.sysalin.tv.updater.UpdateRepository;
import com.sysalin.tv.updater.UpdateViewModel;
import com.sysalin.tv.updater.UpdateViewModel_HiltModules;
import com.sysalin.tv.updater.UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.updater.UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.auth.Auth;
import io.github.jan.supabase.postgrest.Postgrest;
import io.github.jan.supabase.realtime.Realtime;
import io.github.jan.supabase.storage.Storage;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Root of the generated singleton Hilt component; only the static builder() creates instances,
 * since the constructor is private.
 *
 * The container for the app's component implementations. ViewModelCImpl is nested here and refers
 * to SingletonCImpl and ActivityRetainedCImpl by name.
 *
 * The outer class only groups the component implementations and builders. Every instance state
 * lives in the nested classes.
 *
 * Holds the application-wide dependency graph. Each binding is reached through a Provider field,
 * and the bindings are built only when first asked for.
 *
 * Holds the singleton-scope Hilt component for the application. Each binding is reached through a
 * field of type dagger.internal.Provider, and each field's `get()` either returns a stored
 * instance or builds one through SwitchingProvider. The provider fields are raw types, so every
 * read site casts to the expected type.
 *
 * Holds the singleton-scoped object graph for the application; every provider field read below
 * belongs to this one instance, so objects shared through those providers are shared app-wide.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {
  private DaggerSysalinApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call. Nothing in the graph exists at this point, and even
   * build() only creates SingletonCImpl, whose constructor assigns provider fields without calling
   * get() on any of them. The first real object is made when some caller first asks a provider for
   * its value.
   */
  public static Builder builder() {
    return new Builder(0);
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called. build() refuses to run while it is
     * null, then hands this same module object to SingletonCImpl, where every case that needs a
     * Context passes it to ApplicationContextModule_ProvideContextFactory.provideContext.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Entry point used by builder(); the int only sets this overload apart from the private
     * constructor and its value is ignored.
     */
    public Builder(int ignored) {
      this();
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument throws NullPointerException here, at the caller, instead of surfacing
      // later inside build(). Calling the setter a second time replaces the stored module, so the
      // last module set is the one the component receives.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The component returned here is the root of every other component. Activity, view model and
     * service components reach all their singletons through the SingletonCImpl this method
     * creates, so its lifetime bounds the lifetime of every cached object in the graph.
     */
    public SysalinApplication_HiltComponents.SingletonC build() {
      // Throws if applicationContextModule() was never called: every binding that needs the
      // application context reads it from this module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each call makes a separate SingletonCImpl with its own unfilled caches. Two components
      // built from the same builder would therefore construct and hold two independent sets of
      // singletons, each with its own AuthManager, ProfileManager and network clients.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Collects the one seed value an activity-retained component needs. The SingletonCImpl reference
   * is fixed when the builder is created, so every retained component built through it hangs off
   * that one singleton graph and sees the same cached services.
   */
  public static final class ActivityRetainedCBuilder implements SysalinApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Stays null until savedStateHandleHolder() is called, and build() will not create a component
     * while it is still null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Public entry point called by SingletonCImpl.retainedComponentBuilder() with 0 as the
     * trailing argument. The int only tells this overload apart from the private one-argument
     * constructor, which does the actual field assignment.
     */
    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl, int ignored) {
      this(singletonCImpl);
    }

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      // Null is rejected with NullPointerException right away, so build() only has to detect the
      // case where this setter was never called at all.
      this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder when the setter was skipped;
      // the retained component is created only after this check passes.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Returns a new ActivityRetainedCImpl per call. Its lifecycle provider is created inside its
      // own constructor, so two retained components never share an ActivityRetainedLifecycle, even
      // though they share every singleton.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds the component for one activity instance. It carries both the singleton and the
   * activity-retained component, because ActivityCImpl passes both on to the fragment, view and
   * view model builders it creates, and those in turn pass them further down.
   */
  public static final class ActivityCBuilder implements SysalinApplication_HiltComponents.ActivityC.Builder {
    private Activity activity;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Called from ActivityRetainedCImpl.activityComponentBuilder() with 0 as the trailing
     * argument, which exists only to select this overload over the private two-argument
     * constructor that stores the parents.
     */
    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public SysalinApplication_HiltComponents.ActivityC build() {
      // An activity that was never set fails here with IllegalStateException, before any injection
      // into MainActivity can begin.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Returns a fresh ActivityCImpl each time. It caches no bindings of its own, so the only
      // objects two activity components have in common are the singletons and the retained
      // component passed in here.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Gathers the parents a fragment component needs. FragmentCImpl uses the activity component to
   * obtain the view model factory and hands all three parents to the view-with-fragment builders
   * it creates.
   */
  public static final class FragmentCBuilder implements SysalinApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * Reached from ActivityCImpl.fragmentComponentBuilder(), which passes its own reference as the
     * activity parent and 0 as the trailing argument that selects this overload.
     */
    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int ignored) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment() was not called before build(), so no
      // FragmentCImpl exists without a fragment having been supplied.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build yields a separate FragmentCImpl linked to the same activity component, so
      // sibling fragments of one activity receive the same activity view model factory through
      // getHiltInternalFactoryFactory().
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for views that live inside a fragment. Compared with ViewCBuilder it also carries the
   * FragmentCImpl, and FragmentCImpl.viewWithFragmentComponentBuilder() is the one place in this
   * file that creates it.
   */
  public static final class ViewWithFragmentCBuilder implements SysalinApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    /**
     * The trailing int is ignored; FragmentCImpl passes 0 and the private constructor stores the
     * four parents.
     */
    public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, int ignored) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ViewWithFragmentC build() {
      // A view that was never set fails here with IllegalStateException before the component is
      // created.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for views attached directly to an activity rather than to a fragment. It has no
   * fragment parent, and ActivityCImpl.viewComponentBuilder() is where this file creates it.
   */
  public static final class ViewCBuilder implements SysalinApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * Entry point for ActivityCImpl.viewComponentBuilder(); the trailing int is ignored.
     */
    public ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, int ignored) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Objects.requireNonNull throws NullPointerException for a null view, so build() only has to
      // catch the case where view() was never called.
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Returns a new ViewCImpl that records the three parent references; the view argument is
      // passed through to its constructor.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Assembles the per-view-model component. The private constructor means instances come only from
   * inside the outer class: ActivityCImpl creates one in getHiltInternalFactoryFactory() and
   * another in getViewModelComponentBuilder(), each a new builder.
   */
  public static final class ViewModelCBuilder implements SysalinApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * There is no int overload here; ActivityCImpl can call this private constructor because both
     * classes are nested in the same outer class.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // This handle ends up in viewModelCImpl.savedStateHandle, which cases such as
      // CastDetailViewModel, PlayerViewModel and ServerCatalogViewModel pass straight to their
      // constructors, so each view model reads its own saved state.
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle throws NullPointerException here, before build() runs its own checks.
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ViewModelC build() {
      // The two requirements are checked in this order, so a builder missing both reports
      // SavedStateHandle first, with IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build produces a separate ViewModelCImpl whose 45 providers are created in its
      // constructor; nothing carries over from any earlier ViewModelCImpl except the shared
      // singleton and retained components.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service components hang directly off the singleton with no activity parents, so a service
   * built through this builder can only reach singleton-scoped objects.
   */
  public static final class ServiceCBuilder implements SysalinApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    /**
     * Used by SingletonCImpl.serviceComponentBuilder(), which passes 0 for the ignored trailing
     * argument.
     */
    public ServiceCBuilder(SingletonCImpl singletonCImpl, int ignored) {
      this(singletonCImpl);
    }

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ServiceC build() {
      // A service that was never set fails here with IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Returns a new ServiceCImpl each time; it records only the singleton parent.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Declares no provider fields or injection methods of its own; it only records the four parent
   * components it was built with.
   */
  public static final class ViewWithFragmentCImpl extends SysalinApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Fragment component with no fragment-scoped bindings. It forwards view model creation to its
   * activity and passes its parents on to the view builders it creates.
   */
  public static final class FragmentCImpl extends SysalinApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Package-private; FragmentCBuilder.build() is its caller, and the three parents it stores are
     * the ones that builder collected.
     */
    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments share the view model factory of their activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the parent, with 0 for the ignored trailing argument, so
      // views built through it sit under this fragment, its activity, the retained component and
      // the singleton.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0);
    }
  }

  /**
   * View component without bindings of its own; it records its three parent components.
   */
  public static final class ViewCImpl extends SysalinApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    /**
     * Called from ViewCBuilder.build() with the view it has just checked for null.
     */
    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Activity component. It injects MainActivity from singleton providers, exposes the set of view
   * model keys, and creates fragment, view and view model builders that inherit its singleton and
   * retained parents.
   */
  public static final class ActivityCImpl extends SysalinApplication_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    // The activity instance itself is not kept by this component.
    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Builds a map with one entry per view model this graph can create, sized in advance for 45.
     * Keys are class-name strings from the KeyModule LazyMapKey classes and each value is that
     * KeyModule's provide() result; a new map is assembled on every call.
     */
    public ImmutableMap<String, Boolean> keySetMapOfClassOfAndBooleanBuilder() {
      ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(45);
      // Entries run in alphabetical order of view model name, the same order as the provider map
      // in ViewModelCImpl, so the two lists can be compared line by line.
      builder.put(AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AccountViewModel_HiltModules.KeyModule.provide()));
      builder.put(AddonManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AddonManagerViewModel_HiltModules.KeyModule.provide()));
      builder.put(AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AdvancedSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(AmbientModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AmbientModeSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(AmbientModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AmbientModeViewModel_HiltModules.KeyModule.provide()));
      builder.put(AnimeSkipSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AnimeSkipSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(CastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CastDetailViewModel_HiltModules.KeyModule.provide()));
      builder.put(CatalogOrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CatalogOrderViewModel_HiltModules.KeyModule.provide()));
      builder.put(CollectionEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CollectionEditorViewModel_HiltModules.KeyModule.provide()));
      builder.put(CollectionManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CollectionManagementViewModel_HiltModules.KeyModule.provide()));
      builder.put(DebridSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(DebridSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(DebugSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(DebugSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(ExperienceModeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ExperienceModeSelectionViewModel_HiltModules.KeyModule.provide()));
      builder.put(ExperienceModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ExperienceModeSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(FolderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(FolderDetailViewModel_HiltModules.KeyModule.provide()));
      builder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(HomeViewModel_HiltModules.KeyModule.provide()));
      builder.put(IptvAccountProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(IptvAccountProfileViewModel_HiltModules.KeyModule.provide()));
      builder.put(IptvNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(IptvNavViewModel_HiltModules.KeyModule.provide()));
      builder.put(LayoutSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(LayoutSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(LibraryServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(LibraryServersViewModel_HiltModules.KeyModule.provide()));
      builder.put(LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(LibraryViewModel_HiltModules.KeyModule.provide()));
      builder.put(MDBListSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MDBListSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(MdbListTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MdbListTrackerViewModel_HiltModules.KeyModule.provide()));
      builder.put(MediaServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MediaServersViewModel_HiltModules.KeyModule.provide()));
      builder.put(MetaDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MetaDetailsViewModel_HiltModules.KeyModule.provide()));
      builder.put(PartyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PartyViewModel_HiltModules.KeyModule.provide()));
      builder.put(PlaybackAvailabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PlaybackAvailabilityViewModel_HiltModules.KeyModule.provide()));
      builder.put(PlaybackSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PlaybackSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PlayerViewModel_HiltModules.KeyModule.provide()));
      builder.put(PluginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PluginViewModel_HiltModules.KeyModule.provide()));
      builder.put(PosterOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PosterOptionsViewModel_HiltModules.KeyModule.provide()));
      builder.put(ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ProfileSelectionViewModel_HiltModules.KeyModule.provide()));
      builder.put(ProfileSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ProfileSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(SearchViewModel_HiltModules.KeyModule.provide()));
      builder.put(ServerCatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ServerCatalogViewModel_HiltModules.KeyModule.provide()));
      builder.put(ServerConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ServerConnectionViewModel_HiltModules.KeyModule.provide()));
      builder.put(SimklSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(SimklSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(StreamScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(StreamScreenViewModel_HiltModules.KeyModule.provide()));
      builder.put(SupportersContributorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(SupportersContributorsViewModel_HiltModules.KeyModule.provide()));
      builder.put(ThemeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ThemeSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(TmdbEntityBrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TmdbEntityBrowseViewModel_HiltModules.KeyModule.provide()));
      builder.put(TmdbSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TmdbSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(TrackingSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TrackingSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(TraktViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TraktViewModel_HiltModules.KeyModule.provide()));
      // Last of the 45 entries. This list and the provider map in ViewModelCImpl are built
      // separately from separate key classes, and each view model name appears once in each.
      builder.put(UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(UpdateViewModel_HiltModules.KeyModule.provide()));
      // Throws on duplicate keys.
      return builder.build();
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Passes its own reference, with 0 for the ignored trailing argument, so views built here
      // sit directly under this activity with no fragment parent.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
    }
    /**
     * A new DeepLinkHandler for every injection; it is not scoped.
     */
    private DeepLinkHandler deepLinkHandler() {
      return DeepLinkHandler_Factory.newInstance((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Forwards to injectMainActivity2 and drops the returned value, which is the same instance
      // that was passed in.
      injectMainActivity2(mainActivity);
    }

    /**
     * Sets the activity's injected members: the ones MainActivity's functions read (deepLinkHandler,
     * panelApi, authManager, startupSyncService, iptvSessionStore, ...).
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      // Every member below except the deep link handler comes from a singleton provider; each
      // get() may construct its object, together with that object's dependencies, the first time
      // any activity is injected. AppOnboardingDataStore (id 143) needs only the context, so it is
      // cheap.
      MainActivity_MembersInjector.injectAppOnboardingDataStore(instance, (AppOnboardingDataStore) singletonCImpl.appOnboardingDataStoreProvider.get());
      // If nothing has asked for AuthManager yet, this get() runs id 1, whose first read is id 2
      // (Supabase Auth); that asks id 3 (the client), which asks id 4 (active configuration),
      // which asks id 5 (ServerConfigurationStore). The store is therefore built first and
      // AuthManager last.
      MainActivity_MembersInjector.injectAuthManager(instance, (AuthManager) singletonCImpl.authManagerProvider.get());
      MainActivity_MembersInjector.injectAuthSessionNoticeDataStore(instance, (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get());
      MainActivity_MembersInjector.injectAvatarRepository(instance, (AvatarRepository) singletonCImpl.avatarRepositoryProvider.get());
      // The only member built per injection: deepLinkHandler() has no DoubleCheck behind it, so
      // each MainActivity instance gets its own handler over the shared addon repository and
      // application context.
      MainActivity_MembersInjector.injectDeepLinkHandler(instance, deepLinkHandler());
      MainActivity_MembersInjector.injectExperienceModeDataStore(instance, (ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get());
      MainActivity_MembersInjector.injectExternalPlaybackTracker(instance, (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get());
      MainActivity_MembersInjector.injectIptvCatalogRefresh(instance, (IptvCatalogRefresh) singletonCImpl.iptvCatalogRefreshProvider.get());
      // IptvSessionStore (id 123) is the same object XtreamRepository, PanelApi and the
      // sessionStore() entry point hold, so the activity and those services all read one session
      // store.
      MainActivity_MembersInjector.injectIptvSessionStore(instance, (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());
      // PanelApi (id 125) itself requests IptvSessionStore and XtreamRepository, so the session
      // store fetched just above is reused here instead of being built again.
      MainActivity_MembersInjector.injectPanelApi(instance, (PanelApi) singletonCImpl.panelApiProvider.get());
      MainActivity_MembersInjector.injectProfileBackgroundRepository(instance, (ProfileBackgroundRepository) singletonCImpl.profileBackgroundRepositoryProvider.get());
      MainActivity_MembersInjector.injectProfileSyncService(instance, (ProfileSyncService) singletonCImpl.profileSyncServiceProvider.get());
      // StartupSyncService (id 0) has the widest case in get0: its constructor takes nineteen
      // singletons, each built on first use, so this one get() can create most of the sync layer
      // if the application injection has not already done so.
      MainActivity_MembersInjector.injectStartupSyncService(instance, (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get());
      return instance;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a fresh key map and a fresh ViewModelCBuilder on every call. Hilt's factory uses
      // the keys to recognise view model classes this graph can create, and the builder to make a
      // ViewModelCImpl when one of them is requested.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // LazyClassKeyMap lets callers look up by Class while the backing map is keyed by class
      // name; a lookup uses the class's name, so a class absent from the 45 names simply yields
      // null.
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Another fresh builder bound to the same singleton and retained components, independent of
      // the builder held inside the factory above.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as the fragment's parent, with 0 for the ignored trailing
      // argument.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
    }

  }

  /**
   * Component for one view model instance, holding its SavedStateHandle and one provider per view
   * model it can build.
   *
   * View-model component. Every view model it builds draws its dependencies from the enclosing
   * singleton component, plus the saved-state handle and poster-options controller that belong to
   * this component instance.
   */
  public static final class ViewModelCImpl extends SysalinApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set once in the constructor from the builder's handle. Every case that needs a
     * SavedStateHandle reads this field through viewModelCImpl, so within one ViewModelCImpl they
     * all get the same handle.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * A self-reference kept so that child providers can be given this component under the same
     * field name as the parent components.
     *
     * Self reference so that providers and factory code can pass this component around under a
     * single uniform name, matching how the singleton component is reached.
     */
    private final ViewModelCImpl viewModelCImpl = this;


    /**
     * First of 45 raw Provider fields, one per view model. None is wrapped in DoubleCheck, so each
     * get() constructs a new view model; only the singletons passed into its constructor are
     * shared with other view models.
     */
    Provider accountViewModelProvider;

    Provider addonManagerViewModelProvider;

    Provider advancedSettingsViewModelProvider;

    Provider ambientModeSettingsViewModelProvider;

    Provider ambientModeViewModelProvider;

    Provider animeSkipSettingsViewModelProvider;

    Provider castDetailViewModelProvider;

    Provider catalogOrderViewModelProvider;

    Provider collectionEditorViewModelProvider;

    Provider collectionManagementViewModelProvider;

    Provider debridSettingsViewModelProvider;

    Provider debugSettingsViewModelProvider;


    Provider experienceModeSelectionViewModelProvider;

    Provider experienceModeSettingsViewModelProvider;

    Provider folderDetailViewModelProvider;

    Provider homeViewModelProvider;

    Provider iptvAccountProfileViewModelProvider;

    Provider iptvNavViewModelProvider;

    Provider layoutSettingsViewModelProvider;

    Provider libraryServersViewModelProvider;

    Provider libraryViewModelProvider;

    Provider mDBListSettingsViewModelProvider;

    Provider mdbListTrackerViewModelProvider;


    Provider mediaServersViewModelProvider;

    Provider metaDetailsViewModelProvider;

    Provider partyViewModelProvider;

    Provider playbackAvailabilityViewModelProvider;

    Provider playbackSettingsViewModelProvider;

    /**
     * Id 28. Its case passes more than fifty arguments, the largest constructor in this switch, so
     * opening the first player screen can trigger construction of much of the singleton graph.
     */
    Provider playerViewModelProvider;

    Provider pluginViewModelProvider;

    Provider posterOptionsViewModelProvider;

    Provider profileSelectionViewModelProvider;

    Provider profileSettingsViewModelProvider;

    Provider searchViewModelProvider;




    Provider serverCatalogViewModelProvider;

    Provider serverConnectionViewModelProvider;

    Provider simklSettingsViewModelProvider;

    Provider streamScreenViewModelProvider;


    Provider supportersContributorsViewModelProvider;

    Provider themeSettingsViewModelProvider;

    Provider tmdbEntityBrowseViewModelProvider;

    Provider tmdbSettingsViewModelProvider;



    Provider trackingSettingsViewModelProvider;

    Provider traktViewModelProvider;

    Provider updateViewModelProvider;

    /**
     * Stores the parents and the handle before filling the provider fields, because the providers
     * receive viewModelCImpl and the cases read savedStateHandle from it.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      // initialize() assigns ids 0 to 24 and initialize2() ids 25 to 44. Both must finish before
      // getHiltViewModelMap() is called, because ImmutableMap.Builder.put throws
      // NullPointerException when given a null value.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 picks the AccountViewModel case; each later line adds one, so a provider's id equals
      // its position in the alphabetical list of view models.
      this.accountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addonManagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.advancedSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.ambientModeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.ambientModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.animeSkipSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.castDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.catalogOrderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.collectionEditorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.collectionManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.debridSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.debugSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.experienceModeSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.experienceModeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.folderDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.iptvAccountProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.iptvNavViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.layoutSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.libraryServersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mDBListSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.mdbListTrackerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.mediaServersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      // Id 24, MetaDetailsViewModel, ends the first block; initialize2 continues at 25.
      this.metaDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Numbering continues at 25 with PartyViewModel. Each id must match its case in
      // SwitchingProvider.get(): id 30, for example, builds PosterOptionsViewModel around a fresh
      // controller.
      this.partyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.playbackAvailabilityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.playbackSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.pluginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.posterOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.profileSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.profileSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.serverCatalogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.serverConnectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.simklSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.streamScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.supportersContributorsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.themeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.tmdbEntityBrowseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.tmdbSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.trackingSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.traktViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      // Id 44 is the highest; SwitchingProvider.get() throws AssertionError for any value above
      // it.
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map, so none of the 45 view models here is registered with an assisted
      // factory; all of them are created through the provider map below.
      return ImmutableMap.<Class<?>, Object>of();
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Returns a new map on each call over the same 45 provider objects. Hilt finds the requested
      // class by its name and calls get() on the provider stored under it.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    public ImmutableMap hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      // Raw ImmutableMap because the provider fields are raw. The values are this component's own
      // providers, so building the map constructs no view model.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(45);
      // Same order and same 45 names as the key map in ActivityCImpl, but read from the
      // BindsModule key classes instead of the KeyModule ones.
      builder.put(AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, accountViewModelProvider);
      builder.put(AddonManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, addonManagerViewModelProvider);
      builder.put(AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, advancedSettingsViewModelProvider);
      builder.put(AmbientModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ambientModeSettingsViewModelProvider);
      builder.put(AmbientModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ambientModeViewModelProvider);
      builder.put(AnimeSkipSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, animeSkipSettingsViewModelProvider);
      builder.put(CastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, castDetailViewModelProvider);
      builder.put(CatalogOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, catalogOrderViewModelProvider);
      builder.put(CollectionEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, collectionEditorViewModelProvider);
      builder.put(CollectionManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, collectionManagementViewModelProvider);
      builder.put(DebridSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, debridSettingsViewModelProvider);
      builder.put(DebugSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, debugSettingsViewModelProvider);
      builder.put(ExperienceModeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, experienceModeSelectionViewModelProvider);
      builder.put(ExperienceModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, experienceModeSettingsViewModelProvider);
      builder.put(FolderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, folderDetailViewModelProvider);
      builder.put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeViewModelProvider);
      builder.put(IptvAccountProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, iptvAccountProfileViewModelProvider);
      builder.put(IptvNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, iptvNavViewModelProvider);
      builder.put(LayoutSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, layoutSettingsViewModelProvider);
      builder.put(LibraryServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, libraryServersViewModelProvider);
      builder.put(LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, libraryViewModelProvider);
      builder.put(MDBListSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mDBListSettingsViewModelProvider);
      builder.put(MdbListTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mdbListTrackerViewModelProvider);
      builder.put(MediaServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mediaServersViewModelProvider);
      builder.put(MetaDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, metaDetailsViewModelProvider);
      builder.put(PartyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, partyViewModelProvider);
      builder.put(PlaybackAvailabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, playbackAvailabilityViewModelProvider);
      builder.put(PlaybackSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, playbackSettingsViewModelProvider);
      builder.put(PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, playerViewModelProvider);
      builder.put(PluginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, pluginViewModelProvider);
      builder.put(PosterOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, posterOptionsViewModelProvider);
      builder.put(ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileSelectionViewModelProvider);
      builder.put(ProfileSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileSettingsViewModelProvider);
      builder.put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, searchViewModelProvider);
      builder.put(ServerCatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, serverCatalogViewModelProvider);
      builder.put(ServerConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, serverConnectionViewModelProvider);
      builder.put(SimklSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, simklSettingsViewModelProvider);
      builder.put(StreamScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, streamScreenViewModelProvider);
      builder.put(SupportersContributorsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, supportersContributorsViewModelProvider);
      builder.put(ThemeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, themeSettingsViewModelProvider);
      builder.put(TmdbEntityBrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, tmdbEntityBrowseViewModelProvider);
      builder.put(TmdbSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, tmdbSettingsViewModelProvider);
      builder.put(TrackingSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, trackingSettingsViewModelProvider);
      builder.put(TraktViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, traktViewModelProvider);
      builder.put(UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, updateViewModelProvider);
      // buildOrThrow throws IllegalArgumentException if a key repeats; with one distinct name per
      // view model the result holds 45 entries.
      return builder.buildOrThrow();
    }

    /**
     * Builds a new PosterOptionsController on every call from the application context and five
     * singletons. CastDetail, FolderDetail, Library, MetaDetails, PosterOptions, Search and
     * TmdbEntityBrowse view models each get their own controller, while the repositories inside it
     * are shared.
     */
    public PosterOptionsController posterOptionsController() {
      // The library, watch progress and meta arguments are read through their interface types, so
      // they receive the same objects the concrete-typed readers elsewhere get from ids 104, 95
      // and 57.
      return new PosterOptionsController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get());
    }

    /**
     * Dispatches on an integer id instead of using one Provider class per binding. It keeps
     * references to all three component levels so that a binding could reach dependencies at any
     * scope. T is not checked against what get() would return, because the class implements the
     * raw Provider type.
     *
     * One provider class serves every view model in this component. The id picks which constructor
     * runs, so a single class replaces forty-five separate provider classes.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Set once by the constructor. Ids 0 to 44 each match a case in get(); any other value makes
       * get() throw AssertionError carrying the id.
       */
      private final int id;

      /**
       * Public so ViewModelCImpl's initialize methods can create one per view model; holding all
       * three component levels lets a case reach any scope it needs.
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      // Builds the view model that belongs to this provider's id.
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Nothing is cached: two get() calls on the same provider yield two separate view models,
        // both built over the same singletons.
        switch (id) {
          case 0:
            // AccountViewModel takes the concrete AddonRepositoryImpl, WatchProgressRepositoryImpl
            // and LibraryRepositoryImpl types. The casts hold because ids 35, 95 and 104 construct
            // exactly those classes, and the objects are the same ones other readers see through
            // the repository interfaces.
            return (T) new AccountViewModel((AuthManager) singletonCImpl.authManagerProvider.get(), (SyncRepository) singletonCImpl.syncRepositoryImplProvider.get(), (PluginSyncService) singletonCImpl.pluginSyncServiceProvider.get(), (AddonSyncService) singletonCImpl.addonSyncServiceProvider.get(), (WatchProgressSyncService) singletonCImpl.watchProgressSyncServiceProvider.get(), (LibrarySyncService) singletonCImpl.librarySyncServiceProvider.get(), (WatchedItemsSyncService) singletonCImpl.watchedItemsSyncServiceProvider.get(), (ProfileSettingsSyncService) singletonCImpl.profileSettingsSyncServiceProvider.get(), (ProviderCredentialSyncService) singletonCImpl.providerCredentialSyncServiceProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (AddonRepositoryImpl) singletonCImpl.addonRepositoryImplProvider.get(), (WatchProgressRepositoryImpl) singletonCImpl.watchProgressRepositoryImplProvider.get(), (LibraryRepositoryImpl) singletonCImpl.libraryRepositoryImplProvider.get(), (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get(), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (AuthDiagnosticReportRepository) singletonCImpl.authDiagnosticReportRepositoryProvider.get(), (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1:
            // Works on the same CollectionsDataStore and HomeCatalogSettingsSyncService singletons
            // as CatalogOrderViewModel, and on the same TmdbCollectionSourceResolver and
            // TraktPublicListSourceResolver (ids 184 and 185) as CollectionEditorViewModel and
            // FolderDetailViewModel.
            return (T) new AddonManagerViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get(), (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get(), (HomeCatalogSettingsSyncService) singletonCImpl.homeCatalogSettingsSyncServiceProvider.get(), (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (TmdbCollectionSourceResolver) singletonCImpl.tmdbCollectionSourceResolverProvider.get(), (TraktPublicListSourceResolver) singletonCImpl.traktPublicListSourceResolverProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2:
            // AppRestarter (id 187) is the same instance ServerConnectionViewModel receives, and
            // PlayerSettingsDataStore is the same per-profile store the player screens read.
            return (T) new AdvancedSettingsViewModel((LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (DeviceLocalPlayerPreferences) singletonCImpl.deviceLocalPlayerPreferencesProvider.get(), (SentrySettingsDataStore) singletonCImpl.sentrySettingsDataStoreProvider.get(), (ImagePerformancePreferences) singletonCImpl.imagePerformancePreferencesProvider.get(), (AppRestarter) singletonCImpl.appRestarterProvider.get());

          case 3:
            // Two dependencies only; the addon repository is the shared id 35 instance read
            // through its interface.
            return (T) new AmbientModeSettingsViewModel((AmbientModeDataStore) singletonCImpl.ambientModeDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get());

          case 4:
            // AmbientSlideLoader (id 189) pulls the addon repository, server catalog, catalog
            // repository and MetaPreviewEnricher, so opening the ambient screen first builds that
            // whole chain.
            return (T) new AmbientModeViewModel((AmbientModeDataStore) singletonCImpl.ambientModeDataStoreProvider.get(), (AmbientSlideLoader) singletonCImpl.ambientSlideLoaderProvider.get());

          case 5:
            // Receives the AnimeSkipApi of id 166, the same object SkipIntroRepository holds; it
            // is built on the separate GraphQL Retrofit of id 167.
            return (T) new AnimeSkipSettingsViewModel((AnimeSkipSettingsDataStore) singletonCImpl.animeSkipSettingsDataStoreProvider.get(), (AnimeSkipApi) singletonCImpl.provideAnimeSkipApiProvider.get());

          case 6:
            // Apart from a fresh PosterOptionsController and this component's SavedStateHandle,
            // every argument is a singleton shared with other view models.
            return (T) new CastDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), viewModelCImpl.posterOptionsController(), viewModelCImpl.savedStateHandle);

          case 7:
            // ServerCatalog (id 58) is the shared media-server catalog also given to the Home,
            // Search, LibraryServers and ServerCatalog view models.
            return (T) new CatalogOrderViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (HomeCatalogSettingsSyncService) singletonCImpl.homeCatalogSettingsSyncServiceProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get());

          case 8:
            // Takes the SavedStateHandle second, right after the context; the
            // CollectionSyncService is the id 31 object shared with AddonManagerViewModel and
            // CollectionManagementViewModel.
            return (T) new CollectionEditorViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (TmdbCollectionSourceResolver) singletonCImpl.tmdbCollectionSourceResolverProvider.get(), (TraktPublicListSourceResolver) singletonCImpl.traktPublicListSourceResolverProvider.get(), (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get());

          case 9:
            // The same CollectionsDataStore (id 32) as the editor and folder screens, so all three
            // work on one store object.
            return (T) new CollectionManagementViewModel((CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10:
            // Receives the raw TorboxApi and PremiumizeApi (ids 171 and 175), both built on the
            // direct-debrid OkHttp client of id 173, rather than the resolvers that wrap them.
            return (T) new DebridSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxApi) singletonCImpl.provideTorboxApiProvider.get(), (PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get());

          case 11:
            // Reads AuthManager (id 1) directly, so opening debug settings before anything else
            // can trigger the Supabase chain of ids 5, 4, 3 and 2.
            return (T) new DebugSettingsViewModel((DebugSettingsDataStore) singletonCImpl.debugSettingsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (ThemeDataStore) singletonCImpl.themeDataStoreProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12:
            // ExperienceModeDataStore (id 136) is the same object MainActivity and
            // AddonManagerViewModel receive.
            return (T) new ExperienceModeSelectionViewModel((ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get());

          case 13:
            return (T) new ExperienceModeSettingsViewModel((ExperienceModeDataStore) singletonCImpl.experienceModeDataStoreProvider.get());

          case 14:
            // Takes the handle second like the collection editor and a fresh
            // PosterOptionsController last; in between come the catalog, TMDB, MDBList, trailer
            // and list-resolver singletons.
            return (T) new FolderDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (TmdbCollectionSourceResolver) singletonCImpl.tmdbCollectionSourceResolverProvider.get(), (TraktPublicListSourceResolver) singletonCImpl.traktPublicListSourceResolverProvider.get(), viewModelCImpl.posterOptionsController());

          case 15:
            // Receives EpisodeShuffle (id 160), a plain new EpisodeShuffle() held as a singleton,
            // so this screen, MetaDetailsViewModel and EpisodeShufflePlayback all work on one
            // object.
            return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (EpisodeShuffleStore) singletonCImpl.episodeShuffleStoreProvider.get(), (EpisodeShuffle) singletonCImpl.episodeShuffleProvider.get(), (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (ImdbEpisodeRatingsRepository) singletonCImpl.imdbEpisodeRatingsRepositoryProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (TvRecommendationManager) singletonCImpl.tvRecommendationManagerProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get(), (MetaPreviewEnricher) singletonCImpl.metaPreviewEnricherProvider.get());

          case 16:
            // The three IPTV singletons here are the same ones MainActivity and IptvNavViewModel
            // hold.
            return (T) new IptvAccountProfileViewModel((PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get());

          case 17:
            // RetroCatalog, FootballCatalog and PaymentRepository (ids 205 to 207) are each built
            // over the same PanelApi, and the first and last also over IptvSessionStore.
            return (T) new IptvNavViewModel((XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get(), (RetroCatalog) singletonCImpl.retroCatalogProvider.get(), (FootballCatalog) singletonCImpl.footballCatalogProvider.get(), (PaymentRepository) singletonCImpl.paymentRepositoryProvider.get(), (PanelApi) singletonCImpl.panelApiProvider.get(), (InAppYouTubeExtractor) singletonCImpl.inAppYouTubeExtractorProvider.get(), (IptvFavorites) singletonCImpl.iptvFavoritesProvider.get());

          case 18:
            // Mixes the context, four settings stores and two repositories; every one of them is a
            // singleton.
            return (T) new LayoutSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get());

          case 19:
            // ServerRepository comes from repositoryProvider (id 17), the same repository
            // MediaServersViewModel and PlaybackAvailabilityViewModel read.
            return (T) new LibraryServersViewModel((ServerCatalog) singletonCImpl.serverCatalogProvider.get(), (ServerRepository) singletonCImpl.repositoryProvider.get());

          case 20:
            // Receives TrackingLibraryProviderRegistry (id 105), which bundles the MdbList, Trakt
            // and Simkl library providers in that order, plus a fresh poster controller.
            return (T) new LibraryViewModel((LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (CloudLibraryRepository) singletonCImpl.cloudLibraryRepositoryProvider.get(), (CloudLibraryPlaybackSessionStore) singletonCImpl.cloudLibraryPlaybackSessionStoreProvider.get(), (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (TrackingLibraryProviderRegistry) singletonCImpl.trackingLibraryProviderRegistryProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), viewModelCImpl.posterOptionsController(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21:
            // Pairs the Retrofit-based MDBListApi (id 194) with MdbListAuthStore (id 15); the
            // MdbListApiClient of id 45 is a different object and is not passed here.
            return (T) new MDBListSettingsViewModel((MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (MDBListApi) singletonCImpl.provideMDBListApiProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get());

          case 22:
            // authProvider, syncRepositoryProvider and libraryProvider are ids 48, 43 and 107.
            // Their short names do not say which MdbList binding each holds, so check the id
            // before swapping any of them.
            return (T) new MdbListTrackerViewModel((MdbListAuthRepository) singletonCImpl.authProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get(), (MdbListLibraryService) singletonCImpl.libraryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23:
            // Single dependency: the same ServerRepository (id 17) that LibraryServersViewModel
            // receives.
            return (T) new MediaServersViewModel((ServerRepository) singletonCImpl.repositoryProvider.get());

          case 24:
            // MetaDetailsSessionState (id 211) is built with no arguments and kept as a singleton,
            // so every details screen created in the process shares one instance; the poster
            // controller, by contrast, is fresh.
            return (T) new MetaDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (ImdbEpisodeRatingsRepository) singletonCImpl.imdbEpisodeRatingsRepositoryProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktCommentsService) singletonCImpl.traktCommentsServiceProvider.get(), (TraktRelatedService) singletonCImpl.traktRelatedServiceProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (SimklRelatedService) singletonCImpl.simklRelatedServiceProvider.get(), (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (EpisodeShuffleStore) singletonCImpl.episodeShuffleStoreProvider.get(), (EpisodeShuffle) singletonCImpl.episodeShuffleProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (MetaDetailsSessionState) singletonCImpl.metaDetailsSessionStateProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), viewModelCImpl.posterOptionsController(), viewModelCImpl.savedStateHandle);

          case 25:
            // PartyRepository (id 179) is the one PlayerViewModel and StreamScreenViewModel also
            // hold.
            return (T) new PartyViewModel((PartyRepository) singletonCImpl.partyRepositoryProvider.get());

          case 26:
            // ServerStreams (id 212) is built from the media server repository and ServerMatcher;
            // the same instance reaches StreamRepositoryImpl and the player screens.
            return (T) new PlaybackAvailabilityViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginDataStore) singletonCImpl.pluginDataStoreProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (ServerRepository) singletonCImpl.repositoryProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 27:
            // TorrentService (id 214) is built from TorrentSettings (id 213), so this view model
            // and the service hold the same settings object.
            return (T) new PlaybackSettingsViewModel((PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (DeviceLocalPlayerPreferences) singletonCImpl.deviceLocalPlayerPreferencesProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get(), (TorrentService) singletonCImpl.provideTorrentServiceProvider.get());

          case 28:
            // Over fifty arguments, ending with this component's SavedStateHandle.
            // StreamRepository and SubtitleRepository come through the bind providers, so they are
            // the same instances StreamScreenViewModel receives.
            return (T) new PlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (StreamRepository) singletonCImpl.bindStreamRepositoryProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (SubtitleRepository) singletonCImpl.bindSubtitleRepositoryProvider.get(), (ParentalGuideRepository) singletonCImpl.parentalGuideRepositoryProvider.get(), (TrackingScrobbleCoordinator) singletonCImpl.trackingScrobbleCoordinatorProvider.get(), (TraktEpisodeMappingService) singletonCImpl.traktEpisodeMappingServiceProvider.get(), (SkipIntroRepository) singletonCImpl.skipIntroRepositoryProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (DeviceLocalPlayerPreferences) singletonCImpl.deviceLocalPlayerPreferencesProvider.get(), (StreamLinkCacheDataStore) singletonCImpl.streamLinkCacheDataStoreProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (BingeGroupCacheDataStore) singletonCImpl.bingeGroupCacheDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (EpisodeShufflePlayback) singletonCImpl.episodeShufflePlaybackProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (TrackPreferenceDataStore) singletonCImpl.trackPreferenceDataStoreProvider.get(), (AudioDelayRouteDataStore) singletonCImpl.audioDelayRouteDataStoreProvider.get(), (TorrentService) singletonCImpl.provideTorrentServiceProvider.get(), (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (TrailerPlayerPool) singletonCImpl.trailerPlayerPoolProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get(), (TraktRelatedService) singletonCImpl.traktRelatedServiceProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (SimklRelatedService) singletonCImpl.simklRelatedServiceProvider.get(), (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (DirectDebridResolver) singletonCImpl.directDebridResolverProvider.get(), (YouTubeStreamResolver) singletonCImpl.youTubeStreamResolverProvider.get(), (DirectDebridStreamPreparer) singletonCImpl.directDebridStreamPreparerProvider.get(), (CloudLibraryRepository) singletonCImpl.cloudLibraryRepositoryProvider.get(), (CloudLibraryPlaybackProgressStore) singletonCImpl.cloudLibraryPlaybackProgressStoreProvider.get(), (CloudLibraryPlaybackSessionStore) singletonCImpl.cloudLibraryPlaybackSessionStoreProvider.get(), (StreamBadgePresentation) singletonCImpl.streamBadgePresentationProvider.get(), (PlaybackIssueReportRepository) singletonCImpl.playbackIssueReportRepositoryProvider.get(), (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get(), (SubtitleFileCache) singletonCImpl.subtitleFileCacheProvider.get(), (TvRecommendationManager) singletonCImpl.tvRecommendationManagerProvider.get(), (ServerPlayback) singletonCImpl.serverPlaybackProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get(), (PartyRepository) singletonCImpl.partyRepositoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 29:
            // Shares PluginManager (id 88) with the player, stream screen, account and playback
            // settings view models.
            return (T) new PluginViewModel((PluginManager) singletonCImpl.providePluginManagerProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30:
            // Its only argument is a fresh controller, independent of the controllers other view
            // models receive.
            return (T) new PosterOptionsViewModel(viewModelCImpl.posterOptionsController());

          case 31:
            // Of the eight singletons here, ProfileSyncService and ProfileSettingsSyncService are
            // the same objects StartupSyncService holds.
            return (T) new ProfileSelectionViewModel((ProfileManager) singletonCImpl.profileManagerProvider.get(), (ProfileSyncService) singletonCImpl.profileSyncServiceProvider.get(), (ProfileSettingsSyncService) singletonCImpl.profileSettingsSyncServiceProvider.get(), (AvatarRepository) singletonCImpl.avatarRepositoryProvider.get(), (ProfileBackgroundRepository) singletonCImpl.profileBackgroundRepositoryProvider.get(), (MemberAccessRepository) singletonCImpl.memberAccessRepositoryProvider.get(), (ProfileLockStateDataStore) singletonCImpl.profileLockStateDataStoreProvider.get(), (ThemeDataStore) singletonCImpl.themeDataStoreProvider.get());

          case 32:
            // Two singletons, both also handed to ProfileSelectionViewModel.
            return (T) new ProfileSettingsViewModel((ProfileManager) singletonCImpl.profileManagerProvider.get(), (ProfileSyncService) singletonCImpl.profileSyncServiceProvider.get());

          case 33:
            // Gets a fresh PosterOptionsController in the ninth position and the context last; the
            // rest are shared singletons.
            return (T) new SearchViewModel((AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (DiscoverSelectionDataStore) singletonCImpl.discoverSelectionDataStoreProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (SearchHistoryDataStore) singletonCImpl.searchHistoryDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), viewModelCImpl.posterOptionsController(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34:
            // The handle comes first here, followed by the shared server catalog.
            return (T) new ServerCatalogViewModel(viewModelCImpl.savedStateHandle, (ServerCatalog) singletonCImpl.serverCatalogProvider.get());

          case 35:
            // Receives the ServerConfigurationStore (id 5) and the active ServerConfiguration (id
            // 4). Because id 4 is cached, the configuration passed here is the object produced on
            // its first request; the provider does not consult the store again.
            return (T) new ServerConnectionViewModel((ServerDiscoveryService) singletonCImpl.serverDiscoveryServiceProvider.get(), (ServerConfigurationStore) singletonCImpl.serverConfigurationStoreProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (AppRestarter) singletonCImpl.appRestarterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get());

          case 36:
            // SimklSyncRepository (id 66) carries the SimklSyncEngine made once when id 66 was
            // first built.
            return (T) new SimklSettingsViewModel((SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37:
            // StreamRepository comes from bindStreamRepositoryProvider, the cached wrapper around
            // id 215, so this screen and PlayerViewModel share one StreamRepositoryImpl.
            return (T) new StreamScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (StreamRepository) singletonCImpl.bindStreamRepositoryProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (StreamLinkCacheDataStore) singletonCImpl.streamLinkCacheDataStoreProvider.get(), (StreamBadgePresentation) singletonCImpl.streamBadgePresentationProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (BingeGroupCacheDataStore) singletonCImpl.bingeGroupCacheDataStoreProvider.get(), (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (TrackingScrobbleCoordinator) singletonCImpl.trackingScrobbleCoordinatorProvider.get(), (DirectDebridResolver) singletonCImpl.directDebridResolverProvider.get(), (DirectDebridStreamPreparer) singletonCImpl.directDebridStreamPreparerProvider.get(), (DebridStreamPresentation) singletonCImpl.debridStreamPresentationProvider.get(), (YouTubeStreamResolver) singletonCImpl.youTubeStreamResolverProvider.get(), (ExternalPlaybackTracker) singletonCImpl.externalPlaybackTrackerProvider.get(), (SubtitleRepository) singletonCImpl.bindSubtitleRepositoryProvider.get(), (SubtitleFileCache) singletonCImpl.subtitleFileCacheProvider.get(), (TorrentService) singletonCImpl.provideTorrentServiceProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get(), (ServerPlayback) singletonCImpl.serverPlaybackProvider.get(), (PartyRepository) singletonCImpl.partyRepositoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), viewModelCImpl.savedStateHandle);

          case 38:
            // Each of the four repositories has its own Retrofit or data source;
            // SponsorsRepository is built with no arguments.
            return (T) new SupportersContributorsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (SupportersRepository) singletonCImpl.supportersRepositoryProvider.get(), (SponsorsRepository) singletonCImpl.sponsorsRepositoryProvider.get(), (GitHubContributorsRepository) singletonCImpl.gitHubContributorsRepositoryProvider.get(), (MembershipOverviewRepository) singletonCImpl.membershipOverviewRepositoryProvider.get());

          case 39:
            // AppIconManager (id 258) needs only the application context.
            return (T) new ThemeSettingsViewModel((ThemeDataStore) singletonCImpl.themeDataStoreProvider.get(), (MemberAccessRepository) singletonCImpl.memberAccessRepositoryProvider.get(), (AppIconManager) singletonCImpl.appIconManagerProvider.get());

          case 40:
            // Same shape as CastDetailViewModel: the context, TMDB services, progress state, a
            // fresh controller and the handle last.
            return (T) new TmdbEntityBrowseViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), viewModelCImpl.posterOptionsController(), viewModelCImpl.savedStateHandle);

          case 41:
            // ContinueWatchingEnrichmentCache (id 86) is also what the cwEnrichmentCache() entry
            // point returns.
            return (T) new TmdbSettingsViewModel((TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (TrailerService) singletonCImpl.trailerServiceProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get());

          case 42:
            // TrackingSourceController (id 259) reads StartupSyncService and both tracking
            // registries, so this screen can trigger a large construction chain if it opens before
            // startup sync has been requested.
            return (T) new TrackingSettingsViewModel((TrackingSourceController) singletonCImpl.trackingSourceControllerProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 43:
            // TraktAuthService and TraktProgressService are ids 55 and 51; both are built over the
            // TraktApi of id 52.
            return (T) new TraktViewModel((TraktAuthService) singletonCImpl.traktAuthServiceProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44:
            // The three updater singletons are the same objects the singleton's
            // updateRepository(), updatePreferences() and updateDownloadStore() entry points
            // return.
            return (T) new UpdateViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (UpdateRepository) singletonCImpl.updateRepositoryProvider.get(), (UpdatePreferences) singletonCImpl.updatePreferencesProvider.get(), (UpdateDownloadStore) singletonCImpl.updateDownloadStoreProvider.get());

          // Reached only by an id outside 0 to 44. The ids are set in initialize() and
          // initialize2(), so this fires when a field is given an id with no case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained component for one activity: it holds one cached ActivityRetainedLifecycle and creates
   * the activity components below it.
   */
  public static final class ActivityRetainedCImpl extends SysalinApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Typed, unlike the raw provider fields elsewhere; filled by initialize() and read by
     * getActivityRetainedLifecycle().
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Package-private; ActivityRetainedCBuilder.build() is its caller.
     */
    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck keeps the first lifecycle created, so getActivityRetainedLifecycle() returns
      // one object for the whole life of this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Passes itself as the retained parent, with 0 for the ignored argument, so each activity
      // component links back to this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl, 0);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle; later calls return that cached object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id dispatch as the other SwitchingProviders in this file, with id 0 as its single case.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // The lifecycle comes from Hilt's own module factory; this component only caches it.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component without bindings; it records only the singleton parent.
   */
  public static final class ServiceCImpl extends SysalinApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * This is the application-wide component. Its providers hold singletons that live as long as
   * this instance does.
   *
   * Singleton-scoped implementation. Every binding assigned below through DoubleCheck lives as
   * long as this object, so one instance of each is shared across the whole application.
   *
   * The bindings are read through fields named on this class (authManagerProvider,
   * profileManagerProvider and so on). Renaming a field means changing every
   * `singletonCImpl.<name>` read in SwitchingProvider to match.
   */
  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {
    /**
     * The one seed value of the graph. Every case needing a Context passes it to
     * ApplicationContextModule_ProvideContextFactory.provideContext, so all of them receive the
     * same application context.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * The provider factories receive this self-reference so that each binding can reach the other
     * provider fields of the same component. All bindings therefore share one set of singletons.
     *
     * Handed to every SwitchingProvider so it can read the other Provider fields when it builds an
     * object. Those fields must be assigned before any provider's get() runs, or the lookup finds
     * null.
     *
     * A self-reference kept so code inside this class can name the component the same way
     * SwitchingProvider does.
     *
     * This refers to the component itself. Each provider reads its dependencies through this
     * reference, so all provider fields must be set before any provider's get is called.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * These fields are package-private and raw-typed so that SwitchingProvider and the child
     * components can read them directly. Each one is null until its initialize method has run.
     *
     * Fields are package-private rather than private so the providers holding singletonCImpl can
     * read them directly.
     */
    Provider accountLocalDataResetServiceProvider;
    Provider addonPreferencesProvider;
    /**
     * Id 35. Most readers cast it to AddonRepository, but AccountViewModel, StartupSyncService and
     * SubtitleRepositoryImpl cast it to AddonRepositoryImpl; both kinds of reader see the same
     * object.
     */
    Provider addonRepositoryImplProvider;
    Provider addonSyncServiceProvider;
    Provider ambientModeDataStoreProvider;
    Provider ambientSlideLoaderProvider;
    Provider androidMdbListAuthPersistenceProvider;
    Provider androidMdbListSyncStorageProvider;
    Provider androidServerPersistenceProvider;
    Provider androidSimklAuthStorageProvider;
    Provider androidSimklSyncStorageProvider;
    Provider androidTvChannelManagerProvider;
    Provider androidTvChannelSyncServiceProvider;
    Provider animeSkipSettingsDataStoreProvider;
    /**
     * Id 45, the MdbListApiClient from MdbListModule. The MdbList sync repository, scrobble,
     * history and library services and MdbListRatingsClient all read it.
     */
    Provider apiProvider;
    Provider apkDownloaderProvider;
    Provider appIconManagerProvider;
    Provider appOnboardingDataStoreProvider;
    Provider appRestarterProvider;
    Provider audioDelayRouteDataStoreProvider;
    Provider authDiagnosticReportRepositoryProvider;
    Provider authManagerProvider;
    /**
     * Id 48, the MdbListAuthRepository from MdbListModule; the api binding of id 45 and
     * MdbListTrackerViewModel read it.
     */
    Provider authProvider;
    Provider authSessionNoticeDataStoreProvider;
    /**
     * Id 15, the MdbListAuthStore. It also feeds credentialStore(), so it belongs to the
     * credential-store set ProfileManager and AccountLocalDataResetService receive.
     */
    Provider authStoreProvider;
    Provider avatarRepositoryProvider;
    /**
     * Cached SimklSyncRemote binding over the raw simklApiSyncRemoteProvider (id 67).
     * simklSyncEngine() reads this field, so every engine gets the same remote.
     */
    Provider bindSimklSyncRemoteProvider;
    /**
     * Cached StreamRepository binding wrapping streamRepositoryImplProvider (id 215); the player
     * and stream screen read this field rather than the raw one.
     */
    Provider bindStreamRepositoryProvider;
    /**
     * Cached SubtitleRepository binding wrapping subtitleRepositoryImplProvider (id 221); the
     * player and stream screen read it.
     */
    Provider bindSubtitleRepositoryProvider;
    Provider bingeGroupCacheDataStoreProvider;
    Provider catalogRepositoryImplProvider;
    Provider cloudLibraryPlaybackProgressStoreProvider;
    Provider cloudLibraryPlaybackSessionStoreProvider;
    Provider cloudLibraryRepositoryProvider;
    Provider collectionSyncServiceProvider;
    Provider collectionsDataStoreProvider;
    /**
     * Id 47, the MdbListConfiguration; the http and auth bindings both read it.
     */
    Provider configurationProvider;
    Provider continueWatchingEnrichmentCacheProvider;
    Provider debridSettingsDataStoreProvider;
    Provider debridStreamFormatterProvider;
    Provider debridStreamPresentationProvider;
    Provider debridStreamTemplateEngineProvider;
    Provider debugSettingsDataStoreProvider;
    Provider deviceLocalPlayerPreferencesProvider;
    Provider deviceSessionRegistrationProvider;
    Provider directDebridResolverProvider;
    Provider directDebridStreamPreparerProvider;
    Provider discoverSelectionDataStoreProvider;
    Provider episodeShufflePlaybackProvider;
    Provider episodeShuffleProvider;
    Provider episodeShuffleStoreProvider;
    Provider experienceModeDataStoreProvider;
    Provider externalExtensionLoaderProvider;
    Provider externalExtensionRunnerProvider;
    Provider externalExtractorRegistryProvider;
    Provider externalPlaybackTrackerProvider;
    Provider externalRepoParserProvider;
    Provider footballCatalogProvider;
    Provider gitHubContributorsRepositoryProvider;
    Provider homeCatalogSettingsSyncServiceProvider;
    /**
     * Id 46, the MdbListHttpClient built from the configuration; the api (45) and auth (48)
     * bindings share it.
     */
    Provider httpProvider;
    Provider imagePerformancePreferencesProvider;
    Provider imdbEpisodeRatingsRepositoryProvider;
    Provider inAppYouTubeExtractorProvider;
    Provider iptvCatalogRefreshProvider;
    Provider iptvContinueSyncProvider;
    Provider iptvFavoritesProvider;
    Provider iptvSessionStoreProvider;
    Provider layoutPreferenceDataStoreProvider;
    Provider libraryPreferencesProvider;
    /**
     * Id 107, the MdbListLibraryService; MdbListTrackingLibraryProvider and
     * MdbListTrackerViewModel read it.
     */
    Provider libraryProvider;
    Provider libraryRepositoryImplProvider;
    Provider librarySyncServiceProvider;
    Provider localDebridAvailabilityServiceProvider;
    Provider localDebridServiceProvider;
    Provider mDBListRepositoryProvider;
    Provider mDBListSettingsDataStoreProvider;
    Provider mdbListHistoryServiceProvider;
    Provider mdbListRatingsClientProvider;
    Provider mdbListScrobbleServiceProvider;
    Provider mdbListTrackingHistoryWriterProvider;
    Provider mdbListTrackingLibraryProvider;
    Provider mdbListTrackingProgressProvider;
    Provider mdbListTrackingProvider;
    Provider mdbListTrackingScrobblerProvider;
    Provider mediaServerSyncServiceProvider;
    Provider memberAccessDataStoreProvider;
    Provider memberAccessRemoteDataSourceProvider;
    Provider memberAccessRepositoryProvider;
    Provider memberCatalogStorageProvider;
    Provider membershipOverviewRemoteDataSourceProvider;
    Provider membershipOverviewRepositoryProvider;
    Provider metaDetailsSessionStateProvider;
    Provider metaPreviewEnricherProvider;
    Provider metaRepositoryImplProvider;
    Provider panelApiProvider;
    Provider parentalGuideRepositoryProvider;
    Provider partyApiProvider;
    Provider partyRepositoryProvider;
    Provider paymentRepositoryProvider;
    Provider playbackIssueReportRepositoryProvider;
    Provider playerSettingsDataStoreProvider;
    Provider pluginDataStoreProvider;
    Provider pluginSyncServiceProvider;
    Provider premiumizeCloudLibraryProviderApiProvider;
    Provider premiumizeDirectDebridResolverProvider;
    Provider premiumizeDirectDownloadFileSelectorProvider;
    Provider profileBackgroundRepositoryProvider;
    /**
     * Id 11. Nearly every per-profile store takes this one factory together with ProfileManager.
     */
    Provider profileDataStoreFactoryProvider;
    /**
     * Id 12, built with the shared Moshi. ProfileManager, ProfileSyncService,
     * AccountLocalDataResetService, the MdbList auth store, the media server repository and the
     * Simkl auth storage read it.
     */
    Provider profileDataStoreProvider;
    Provider profileLockStateDataStoreProvider;
    /**
     * Id 28. More cases read it than any other field; its own case needs only the profile store,
     * the factory, the credential-store set and the context.
     */
    Provider profileManagerProvider;
    Provider profileSettingsSyncServiceProvider;
    Provider profileSyncServiceProvider;
    Provider programBuilderProvider;
    /**
     * Id 4, the active ServerConfiguration. The Supabase client, AuthManager, AvatarRepository,
     * PartyRepository, AccountViewModel and ServerConnectionViewModel read it.
     */
    Provider provideActiveServerConfigurationProvider;
    Provider provideAddonApiProvider;
    Provider provideAddonPermissiveOkHttpClientProvider;
    Provider provideAniSkipApiProvider;
    Provider provideAniSkipRetrofitProvider;
    Provider provideAnimeSkipApiProvider;
    Provider provideAnimeSkipGqlRetrofitProvider;
    Provider provideAuthDiagnosticReportApiProvider;
    Provider provideCustomServerAuthHttpClientProvider;
    Provider provideDirectDebridOkHttpClientProvider;
    Provider provideGitHubReleaseApiProvider;
    Provider provideGitHubRetrofitProvider;
    Provider provideImdbTapframeApiProvider;
    Provider provideImdbTapframeRetrofitProvider;
    Provider provideIntroDbApiProvider;
    Provider provideIntroDbRetrofitProvider;
    Provider provideMDBListApiProvider;
    Provider provideMDBListRetrofitProvider;
    /**
     * Id 13, a single Moshi instance shared by every Retrofit and every parser in this graph that
     * takes one.
     */
    Provider provideMoshiProvider;
    /**
     * Id 7, the general OkHttpClient. Most Retrofits and ApkDownloader run on it, and the Trakt
     * and addon clients are derived from it.
     */
    Provider provideOkHttpClientProvider;
    Provider provideParentalGuideApiProvider;
    Provider provideParentalGuideRetrofitProvider;
    Provider providePlaybackIssueReportApiProvider;
    Provider providePlaybackReportsRetrofitProvider;
    Provider providePluginManagerProvider;
    Provider providePluginRuntimeProvider;
    Provider providePremiumizeApiProvider;
    Provider providePremiumizeRetrofitProvider;
    Provider provideRealDebridApiProvider;
    Provider provideRealDebridRetrofitProvider;
    Provider provideRetrofitProvider;
    Provider provideSeriesGraphApiProvider;
    Provider provideSeriesGraphRetrofitProvider;
    Provider provideSimklApiClientProvider;
    Provider provideSimklApiConfigurationProvider;
    Provider provideSimklOkHttpClientProvider;
    Provider provideSupabaseAuthProvider;
    Provider provideSupabaseClientProvider;
    Provider provideSupabasePostgrestProvider;
    Provider provideSupabaseRealtimeProvider;
    Provider provideSupabaseStorageProvider;
    Provider provideSupportersApiProvider;
    Provider provideSupportersRetrofitProvider;
    Provider provideTmdbApiProvider;
    Provider provideTmdbRetrofitProvider;
    Provider provideTorboxApiProvider;
    Provider provideTorboxRetrofitProvider;
    Provider provideTorrentServiceProvider;
    Provider provideTorrentSettingsProvider;
    Provider provideTrailerApiProvider;
    Provider provideTrailerRetrofitProvider;
    Provider provideTraktApiProvider;
    Provider provideTraktOkHttpClientProvider;
    Provider provideTraktRetrofitProvider;
    Provider provideUniqueContributionsApiProvider;
    /**
     * Id 255, a String binding; GitHubContributorsRepository receives it alongside the
     * UniqueContributionsApi.
     */
    Provider provideUniqueContributionsBaseUrlProvider;
    Provider provideUniqueContributionsRetrofitProvider;
    Provider providerCredentialSyncServiceProvider;
    Provider realDebridDirectDebridResolverProvider;
    Provider realDebridFileSelectorProvider;
    /**
     * Id 17, the media server ServerRepository from MediaServerModule; credentialStore2() and many
     * media-server classes read it.
     */
    Provider repositoryProvider;
    Provider retroCatalogProvider;
    Provider searchHistoryDataStoreProvider;
    Provider sentrySettingsDataStoreProvider;
    Provider serverCatalogProvider;
    Provider serverConfigurationStoreProvider;
    Provider serverDiscoveryServiceProvider;
    Provider serverMatcherProvider;
    Provider serverPlaybackProvider;
    Provider serverStreamsProvider;
    Provider serverUserStateProjectionProvider;
    Provider serverWatchedProvider;
    Provider simklAnimeIdPreferenceHolderProvider;
    /**
     * Raw, uncached provider for id 67: every get() on it builds a new SimklApiSyncRemote. Readers
     * in this file use bindSimklSyncRemoteProvider, which caches one.
     */
    Provider simklApiSyncRemoteProvider;
    Provider simklAuthRepositoryProvider;
    Provider simklIdResolverProvider;
    Provider simklLibraryServiceProvider;
    Provider simklMutationServiceProvider;
    Provider simklRelatedServiceProvider;
    Provider simklSyncRepositoryProvider;
    Provider simklTrackingHistoryWriterProvider;
    Provider simklTrackingProgressProvider;
    Provider simklTrackingProvider;
    Provider simklTrackingScrobblerProvider;
    Provider skipIntroRepositoryProvider;
    Provider sponsorsRepositoryProvider;
    Provider startupSyncPreferencesProvider;
    Provider startupSyncServiceProvider;
    Provider streamBadgePresentationProvider;
    Provider streamBadgeSettingsDataStoreProvider;
    Provider streamLinkCacheDataStoreProvider;
    /**
     * Raw provider for id 215. A direct get() on it would build another StreamRepositoryImpl,
     * whereas bindStreamRepositoryProvider returns the cached one.
     */
    Provider streamRepositoryImplProvider;
    Provider subtitleFileCacheProvider;
    /**
     * Raw provider for id 221, wrapped by bindSubtitleRepositoryProvider so readers get one
     * SubtitleRepositoryImpl.
     */
    Provider subtitleRepositoryImplProvider;
    Provider supabaseLibrarySyncRemoteDataSourceProvider;
    Provider supportersRepositoryProvider;
    Provider syncClientIdentityProvider;
    /**
     * Id 183, the Postgrest-backed SyncRepositoryImpl that AccountViewModel receives; it is a
     * different binding from syncRepositoryProvider below.
     */
    Provider syncRepositoryImplProvider;
    /**
     * Id 43, the MdbListSyncRepository from MdbListModule, read by the MdbList services,
     * scrobbler, tracking providers and MdbListTrackerViewModel.
     */
    Provider syncRepositoryProvider;
    Provider themeDataStoreProvider;
    Provider tmdbCollectionSourceResolverProvider;
    Provider tmdbMetadataServiceProvider;
    Provider tmdbServiceProvider;
    Provider tmdbSettingsDataStoreProvider;
    Provider torboxCloudLibraryProviderApiProvider;
    Provider torboxDirectDebridResolverProvider;
    Provider torboxFileSelectorProvider;
    Provider trackPreferenceDataStoreProvider;
    /**
     * Id 96, the registry holding the MdbList, Trakt and Simkl history writers;
     * WatchProgressRepositoryImpl reads it.
     */
    Provider trackingHistoryWriterRegistryProvider;
    /**
     * Id 105, the registry of the three tracking library providers, read by LibraryRepositoryImpl,
     * LibraryViewModel and TrackingSourceController.
     */
    Provider trackingLibraryProviderRegistryProvider;
    /**
     * Id 41, the registry of the three tracking progress providers, read by both watch sync
     * services, the watch progress repository and TrackingSourceController.
     */
    Provider trackingProgressProviderRegistryProvider;
    Provider trackingProgressRefreshCoordinatorProvider;
    /**
     * Id 152, the registry of the three tracking providers, read by the scrobble coordinator of id
     * 151.
     */
    Provider trackingProviderRegistryProvider;
    Provider trackingScrobbleCoordinatorProvider;
    Provider trackingSourceControllerProvider;
    Provider trailerPlayerPoolProvider;
    Provider trailerServiceProvider;
    Provider trailerSettingsDataStoreProvider;
    Provider traktAuthDataStoreProvider;
    Provider traktAuthServiceProvider;
    Provider traktCommentsServiceProvider;
    Provider traktEpisodeMappingServiceProvider;
    Provider traktLibraryServiceProvider;
    Provider traktProgressServiceProvider;
    Provider traktPublicListSourceResolverProvider;
    Provider traktRelatedServiceProvider;
    Provider traktScrobbleServiceProvider;
    Provider traktSettingsDataStoreProvider;
    Provider traktTrackingHistoryWriterProvider;
    Provider traktTrackingLibraryProvider;
    Provider traktTrackingProgressProvider;
    Provider traktTrackingProvider;
    Provider traktTrackingScrobblerProvider;
    Provider tvChannelPreferencesProvider;
    Provider tvRecommendationManagerProvider;
    Provider updateDownloadStoreProvider;
    Provider updatePreferencesProvider;
    Provider updateRepositoryProvider;
    Provider watchProgressPreferencesProvider;
    Provider watchProgressRepositoryImplProvider;
    Provider watchProgressSyncServiceProvider;
    Provider watchStateMutationStoreProvider;
    Provider watchedItemsPreferencesProvider;
    Provider watchedItemsSyncServiceProvider;
    Provider watchedSeriesStateHolderProvider;
    Provider xtreamRepositoryProvider;
    Provider youTubeStreamResolverProvider;

    /**
     * Assigns every provider field and constructs nothing: none of the eleven initialize methods
     * calls get(), so building the component is cheap and each object appears on its first
     * request.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Each initialize method fills one block of fields; all eleven must run before any get(),
      // since a case reading a field from a later block would find null and fail with
      // NullPointerException.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);
      initialize5(applicationContextModuleParam);
      initialize6(applicationContextModuleParam);
      initialize7(applicationContextModuleParam);
      initialize8(applicationContextModuleParam);
      initialize9(applicationContextModuleParam);
      initialize10(applicationContextModuleParam);
      // Once this call returns every provider field is non-null, and the component can be handed
      // to entry points and child builders.
      initialize11(applicationContextModuleParam);
    }

    // Each SwitchingProvider id selects the binding it creates; DoubleCheck makes it a lazy singleton.
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Within a chain, fields are set dependencies first: store (5), configuration (4), client
      // (3), auth (2). Because get() is lazy this order is not needed for correctness; only
      // completion of the constructor is.
      this.serverConfigurationStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      // DoubleCheck builds under a lock and caches the result, so two threads making the first
      // request at the same moment still receive one instance.
      this.provideActiveServerConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      this.provideSupabaseClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.provideSupabaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.provideSupabasePostgrestProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.provideCustomServerAuthHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.authSessionNoticeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      this.profileDataStoreFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      // Moshi (13) is set just before the profile store (12) that reads it, following the same
      // dependencies-first pattern.
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      this.profileDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      this.profileLockStateDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.androidMdbListAuthPersistenceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      // The MdbList auth store (15) follows its persistence (16); it also reads
      // profileDataStoreProvider, assigned a few fields earlier.
      this.authStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.androidServerPersistenceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.syncClientIdentityProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      // The media server repository (17) follows its persistence (18) and the sync identity (19).
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.androidSimklAuthStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.tvChannelPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      this.androidTvChannelManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      // AccountLocalDataResetService (id 10) comes after everything its case reads: ids 11, 12,
      // 14, 21 and the three credential stores behind the set.
      this.accountLocalDataResetServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      this.providePlaybackReportsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      this.provideAuthDiagnosticReportApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.authDiagnosticReportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      // AuthManager closes this block: case 1 reads ids 2, 6, 7, 8, 9, 10, 23 and 4, all assigned
      // above.
      this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
    }

    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // ProfileManager (28) heads this block; nearly every store and service after it takes it as
      // an argument.
      this.profileManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      this.pluginDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      // Plugin sync (26) follows the plugin store (27), which itself needs ProfileManager.
      this.pluginSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.addonPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.addonSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.collectionsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.collectionSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      this.layoutPreferenceDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.provideAddonPermissiveOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      this.provideAddonApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      // The addon chain runs 38, 37, 36, 35: permissive client, Retrofit, AddonApi, then
      // AddonRepositoryImpl.
      this.addonRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      // HomeCatalogSettingsSyncService (33) follows the addon repository (35) and collections
      // store (32) that its case reads.
      this.homeCatalogSettingsSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      this.watchProgressPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.androidMdbListSyncStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      this.configurationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      this.httpProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.authProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
      this.apiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      // The MdbList chain: storage (44), configuration (47), http (46), auth (48), api (45) and
      // the sync repository (43) last.
      this.syncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      this.mdbListScrobbleServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
      // MdbListTrackingProgressProvider (42) comes after its scrobble service (49) and the sync
      // repository.
      this.mdbListTrackingProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      this.provideTraktOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 54));
      this.provideTraktRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 53));
      // The Trakt chain: client (54), Retrofit (53), TraktApi (52).
      this.provideTraktApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
    }

    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.traktAuthDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      // TraktAuthService (55) follows its data store (56).
      this.traktAuthServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 55));
      this.serverCatalogProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 58));
      // MetaRepositoryImpl (57) follows the server catalog (58) it reads.
      this.metaRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 57));
      this.provideTmdbRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 61));
      this.provideTmdbApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 60));
      // TmdbService (59) follows its Retrofit (61) and API (60).
      this.tmdbServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 59));
      this.traktSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 62));
      this.traktEpisodeMappingServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
      this.watchedSeriesStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 64));
      // TraktProgressService (51) is set after ids 62, 63 and 64, which its case reads.
      this.traktProgressServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 51));
      this.traktTrackingProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
      this.provideSimklOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 69));
      this.provideSimklApiConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 70));
      this.provideSimklApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 68));
      // The assignment inside the call stores the raw id 67 provider in simklApiSyncRemoteProvider
      // and wraps that same object for bindSimklSyncRemoteProvider, so both fields share one
      // SwitchingProvider.
      this.bindSimklSyncRemoteProvider = DoubleCheck.provider(this.simklApiSyncRemoteProvider = new SwitchingProvider<>(singletonCImpl, 67));
      this.androidSimklSyncStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 71));
      this.simklAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
      // SimklSyncRepository (66) comes after the remote, sync storage (71) and auth repository
      // (72).
      this.simklSyncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      this.simklTrackingProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
      // The progress registry (41) follows the three providers in its set: 42, 50 and 65.
      this.trackingProgressProviderRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
      this.watchStateMutationStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 73));
      // WatchProgressSyncService (39) follows the registry and the mutation store (73).
      this.watchProgressSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.supabaseLibrarySyncRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
    }

    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.libraryPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 76));
      // LibrarySyncService (74) comes after its remote source (75) and the library preferences
      // (76) that act as its local store.
      this.librarySyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 74));
      this.watchedItemsPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
      // WatchedItemsSyncService (77) follows its preferences (78).
      this.watchedItemsSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 77));
      this.debridSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
      this.mDBListSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 82));
      this.animeSkipSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
      // ProviderCredentialSyncService (80) follows the three settings stores it reads: 81, 82 and
      // 83.
      this.providerCredentialSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 80));
      this.mediaServerSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 84));
      this.tmdbSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 85));
      this.continueWatchingEnrichmentCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 86));
      // ProfileSettingsSyncService (79) follows ids 80, 84, 85 and 86.
      this.profileSettingsSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 79));
      this.profileSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 87));
      this.providePluginRuntimeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 89));
      this.externalRepoParserProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 90));
      this.externalExtractorRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 92));
      this.externalExtensionLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 91));
      this.tmdbMetadataServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 94));
      this.externalExtensionRunnerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 93));
      // PluginManager (88) follows its runtime (89), repo parser (90), extractor registry (92),
      // loader (91) and runner (93), with TmdbMetadataService (94) set before the runner.
      this.providePluginManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 88));
      this.mdbListHistoryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 98));
      this.mdbListTrackingHistoryWriterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 97));
      this.traktTrackingHistoryWriterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 99));
      this.simklMutationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 101));
      // The Simkl history writer (100) follows its mutation service (101).
      this.simklTrackingHistoryWriterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 100));
    }

    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      // The history writer registry (96) follows all three writers: 97, 99 and 100.
      this.trackingHistoryWriterRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 96));
      this.serverMatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 103));
      this.serverWatchedProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 102));
      // WatchProgressRepositoryImpl (95) follows ServerWatched (102) and ServerMatcher (103).
      this.watchProgressRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 95));
      this.libraryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 107));
      this.mdbListTrackingScrobblerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 109));
      this.mdbListTrackingProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 108));
      this.mdbListTrackingLibraryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 106));
      this.traktLibraryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 111));
      this.traktTrackingLibraryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 110));
      this.simklLibraryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 112));
      // The library registry (105) follows its three members: 106, 110 and 112.
      this.trackingLibraryProviderRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 105));
      // LibraryRepositoryImpl (104) comes right after the registry it reads.
      this.libraryRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 104));
      this.startupSyncPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 113));
      // Id 0 is assigned here, after every id its case reads, the last being
      // StartupSyncPreferences (113).
      this.startupSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.programBuilderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 116));
      this.tvRecommendationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 115));
      // The Android TV chain: program builder (116), recommendation manager (115), channel sync
      // service (114).
      this.androidTvChannelSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 114));
      this.sentrySettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 117));
      this.imagePerformancePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 118));
      this.simklAnimeIdPreferenceHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 119));
      this.serverUserStateProjectionProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 120));
      this.iptvSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 123));
      this.xtreamRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 122));
      // The IPTV chain: session store (123), Xtream repository (122), favourites (121).
      this.iptvFavoritesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 121));
    }

    // Each binding is a scoped provider backed by a SwitchingProvider case id.
    private void initialize6(ApplicationContextModule module) {
      // PanelApi (125) follows the session store and Xtream repository it reads.
      this.panelApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 125));
      this.themeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 126));
      this.trailerSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 127));
      this.streamBadgeSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 128));
      this.iptvContinueSyncProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 129));
      this.provideGitHubRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 132));
      this.provideGitHubReleaseApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 131));
      // The updater chain: GitHub Retrofit (132), release API (131), UpdateRepository (130).
      this.updateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 130));
      this.updatePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 133));
      this.apkDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 135));
      // UpdateDownloadStore (134) follows its preferences (133) and ApkDownloader (135).
      this.updateDownloadStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 134));
      this.experienceModeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 136));
      this.debugSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 138));
      this.memberAccessRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 139));
      this.memberAccessDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 140));
      // MemberAccessRepository (137) follows ids 138, 139 and 140.
      this.memberAccessRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 137));
      this.trackingProgressRefreshCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 141));
      this.deviceSessionRegistrationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 142));
      this.appOnboardingDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 143));
      this.provideSupabaseStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 145));
      this.memberCatalogStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 146));
      // AvatarRepository (144) follows Storage (145) and MemberCatalogStorage (146).
      this.avatarRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 144));
      this.profileBackgroundRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 147));
      // PlayerSettingsDataStore (149) ends this block; TrailerPlayerPool (148), which reads it,
      // begins the next one.
      this.playerSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 149));
    }

    private void initialize7(ApplicationContextModule module) {
      this.trailerPlayerPoolProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 148));
      this.traktScrobbleServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 155));
      this.traktTrackingScrobblerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 154));
      this.traktTrackingProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 153));
      this.simklTrackingScrobblerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 157));
      this.simklTrackingProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 156));
      this.trackingProviderRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 152));
      // The scrobble coordinator (151) follows the provider registry (152) and its Trakt and Simkl
      // members.
      this.trackingScrobbleCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 151));
      this.episodeShuffleStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 159));
      this.episodeShuffleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 160));
      // EpisodeShufflePlayback (158) follows its store (159) and EpisodeShuffle (160).
      this.episodeShufflePlaybackProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 158));
      this.provideIntroDbRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 163));
      this.provideIntroDbApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 162));
      this.provideAniSkipRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 165));
      this.provideAniSkipApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 164));
      this.provideAnimeSkipGqlRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 167));
      this.provideAnimeSkipApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 166));
      this.simklIdResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 168));
      // SkipIntroRepository (161) follows the IntroDb, AniSkip and AnimeSkip APIs and
      // SimklIdResolver (168).
      this.skipIntroRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 161));
      this.provideDirectDebridOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 173));
      this.provideTorboxRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 172));
      this.provideTorboxApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 171));
      // The Torbox chain: direct-debrid client (173), Retrofit (172), API (171), cloud library API
      // (170).
      this.torboxCloudLibraryProviderApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 170));
      this.providePremiumizeRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 176));
      // The Premiumize Retrofit (176) and API (175) reuse the same direct-debrid client.
      this.providePremiumizeApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 175));
    }

    private void initialize8(ApplicationContextModule module) {
      this.premiumizeCloudLibraryProviderApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 174));
      // CloudLibraryRepository (169) follows both cloud provider APIs.
      this.cloudLibraryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 169));
      this.cloudLibraryPlaybackProgressStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 177));
      this.cloudLibraryPlaybackSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 178));
      // ExternalPlaybackTracker (150) comes after everything it reads, including the two cloud
      // stores (177, 178) set just above.
      this.externalPlaybackTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 150));
      this.partyApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 180));
      this.provideSupabaseRealtimeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 181));
      // PartyRepository (179) follows PartyApi (180) and Realtime (181).
      this.partyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 179));
      this.iptvCatalogRefreshProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 182));
      this.syncRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 183));
      this.tmdbCollectionSourceResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 184));
      this.traktPublicListSourceResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 185));
      this.deviceLocalPlayerPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 186));
      this.appRestarterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 187));
      this.ambientModeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 188));
      this.catalogRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 190));
      this.provideMDBListRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 195));
      this.provideMDBListApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 194));
      this.mdbListRatingsClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 193));
      // MDBListRepository (192) follows its ratings client (193), API (194) and Retrofit (195).
      this.mDBListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 192));
      this.metaPreviewEnricherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 191));
      // AmbientSlideLoader (189) follows the catalog repository (190) and MetaPreviewEnricher
      // (191).
      this.ambientSlideLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 189));
      this.provideTrailerRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 198));
      this.provideTrailerApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 197));
      this.inAppYouTubeExtractorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 199));
    }

    private void initialize9(ApplicationContextModule module) {
      // TrailerService (196) opens this block, after its API (197), Retrofit (198) and YouTube
      // extractor (199) from the previous one.
      this.trailerServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 196));
      this.provideImdbTapframeRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 202));
      this.provideImdbTapframeApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 201));
      this.provideSeriesGraphRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 204));
      this.provideSeriesGraphApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 203));
      // ImdbEpisodeRatingsRepository (200) follows the Tapframe (201, 202) and SeriesGraph (203,
      // 204) bindings.
      this.imdbEpisodeRatingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 200));
      this.retroCatalogProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 205));
      this.footballCatalogProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 206));
      this.paymentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 207));
      this.traktCommentsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 208));
      this.traktRelatedServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 209));
      this.simklRelatedServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 210));
      this.metaDetailsSessionStateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 211));
      this.serverStreamsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 212));
      this.provideTorrentSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 213));
      // TorrentService (214) follows TorrentSettings (213).
      this.provideTorrentServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 214));
      this.debridStreamTemplateEngineProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 218));
      this.debridStreamFormatterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 217));
      // The debrid presentation chain: template engine (218), formatter (217), presentation (216).
      this.debridStreamPresentationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 216));
      this.localDebridServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 220));
      // LocalDebridAvailabilityService (219) follows LocalDebridService (220).
      this.localDebridAvailabilityServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 219));
      // The unscoped impl providers are kept alongside their scoped bindings.
      this.streamRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 215);
      // Wraps the raw provider instead of a new SwitchingProvider, so the cached StreamRepository
      // and a direct get() on streamRepositoryImplProvider would produce different objects.
      this.bindStreamRepositoryProvider = DoubleCheck.provider(streamRepositoryImplProvider);
      this.subtitleRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 221);
      // Same pattern for subtitles: the cached binding and the raw id 221 provider share one
      // SwitchingProvider.
      this.bindSubtitleRepositoryProvider = DoubleCheck.provider(subtitleRepositoryImplProvider);
    }

    private void initialize10(final ApplicationContextModule applicationContextModuleParam) {
      this.provideParentalGuideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 224));
      this.provideParentalGuideApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 223));
      // The parental guide chain: Retrofit (224), API (223), repository (222).
      this.parentalGuideRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 222));
      this.streamLinkCacheDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 225));
      this.bingeGroupCacheDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 226));
      this.trackPreferenceDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 227));
      this.audioDelayRouteDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 228));
      this.torboxFileSelectorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 231));
      this.torboxDirectDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 230));
      this.provideRealDebridRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 234));
      this.provideRealDebridApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 233));
      this.realDebridFileSelectorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 235));
      // The RealDebrid chain: Retrofit (234), API (233), file selector (235), resolver (232).
      this.realDebridDirectDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 232));
      this.premiumizeDirectDownloadFileSelectorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 237));
      this.premiumizeDirectDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 236));
      // DirectDebridResolver (229) follows the Torbox, RealDebrid and Premiumize resolvers it
      // combines.
      this.directDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 229));
      this.youTubeStreamResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 238));
      // DirectDebridStreamPreparer (239) follows the resolver it wraps.
      this.directDebridStreamPreparerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 239));
      this.streamBadgePresentationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 240));
      this.providePlaybackIssueReportApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 242));
      // PlaybackIssueReportRepository (241) follows its API (242), which reuses the reports
      // Retrofit of id 25 from the first block.
      this.playbackIssueReportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 241));
      this.subtitleFileCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 243));
      this.serverPlaybackProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 244));
      this.discoverSelectionDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 245));
      this.searchHistoryDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 246));
    }

    private void initialize11(final ApplicationContextModule applicationContextModuleParam) {
      this.serverDiscoveryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 247));
      this.provideSupportersRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 250));
      this.provideSupportersApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 249));
      // The supporters chain: Retrofit (250), API (249), repository (248).
      this.supportersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 248));
      this.sponsorsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 251));
      this.provideUniqueContributionsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 254));
      this.provideUniqueContributionsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 253));
      this.provideUniqueContributionsBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 255));
      // GitHubContributorsRepository (252) follows its Retrofit (254), API (253) and base URL
      // (255).
      this.gitHubContributorsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 252));
      this.membershipOverviewRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 257));
      // The membership overview repository (256) follows its remote source (257).
      this.membershipOverviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 256));
      this.appIconManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 258));
      // TrackingSourceController (259) is the last field set; its case reads StartupSyncService
      // and both registries, all assigned in earlier blocks.
      this.trackingSourceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 259));
    }

    /**
     * Each get() here runs during application injection, so these eight singletons, and everything
     * they depend on, are built at that moment rather than on first use elsewhere.
     */
    private SysalinApplication injectSysalinApplication2(SysalinApplication instance) {
      // StartupSyncService (id 0) alone pulls most of the sync layer, including AuthManager,
      // ProfileManager and WatchProgressRepositoryImpl.
      SysalinApplication_MembersInjector.injectStartupSyncService(instance, (StartupSyncService) startupSyncServiceProvider.get());
      // AndroidTvChannelSyncService (id 114) builds TvRecommendationManager and ProgramBuilder
      // along with it.
      SysalinApplication_MembersInjector.injectAndroidTvChannelSyncService(instance, (AndroidTvChannelSyncService) androidTvChannelSyncServiceProvider.get());
      SysalinApplication_MembersInjector.injectSentrySettingsDataStore(instance, (SentrySettingsDataStore) sentrySettingsDataStoreProvider.get());
      SysalinApplication_MembersInjector.injectImagePerformancePreferences(instance, (ImagePerformancePreferences) imagePerformancePreferencesProvider.get());
      SysalinApplication_MembersInjector.injectSimklAnimeIdPreferenceHolder(instance, (SimklAnimeIdPreferenceHolder) simklAnimeIdPreferenceHolderProvider.get());
      // ServerUserStateProjection (id 120) reads WatchProgressRepositoryImpl, which already exists
      // here because StartupSyncService requested it two lines earlier.
      SysalinApplication_MembersInjector.injectServerUserStateProjection(instance, (ServerUserStateProjection) serverUserStateProjectionProvider.get());
      // IptvFavorites (id 121) asks for XtreamRepository and LibraryRepositoryImpl, so the next
      // line's get() returns an XtreamRepository built here.
      SysalinApplication_MembersInjector.injectIptvFavorites(instance, (IptvFavorites) iptvFavoritesProvider.get());
      SysalinApplication_MembersInjector.injectXtreamRepository(instance, (XtreamRepository) xtreamRepositoryProvider.get());
      return instance;
    }

    @Override
    public void injectSysalinApplication(SysalinApplication sysalinApplication) {
      // Forwards and discards the returned value, which is the instance passed in.
      injectSysalinApplication2(sysalinApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set: no module contributes a value, so Hilt keeps its default fragment context
      // behaviour.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Passes itself as the singleton parent, with 0 for the ignored trailing argument.
      return new ActivityRetainedCBuilder(singletonCImpl, 0);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Same as above for service components.
      return new ServiceCBuilder(singletonCImpl, 0);
    }

    @Override
    public IptvSessionStore sessionStore() {
      // Entry-point accessor returning the cached id 123 object, the same instance MainActivity
      // and the IPTV classes hold.
      return (IptvSessionStore) iptvSessionStoreProvider.get();
    }

    @Override
    public IptvContinueSync continueSync() {
      // Id 129. Requesting it builds PanelApi and WatchProgressRepositoryImpl first if they do not
      // exist yet.
      return (IptvContinueSync) iptvContinueSyncProvider.get();
    }

    public ProfileScopedCredentialStore credentialStore() {
      // Not cached: each call asks MdbListModule for a credential store over the singleton
      // MdbListAuthStore (id 15).
      return MdbListModule_CredentialStoreFactory.credentialStore((MdbListAuthStore) authStoreProvider.get());
    }

    public ProfileScopedCredentialStore credentialStore2() {
      // Not cached either: each call wraps the media server repository (id 17) through
      // MediaServerModule.
      return MediaServerModule_CredentialStoreFactory.credentialStore((ServerRepository) repositoryProvider.get());
    }

    @Override
    public AndroidTvChannelSyncService channelSyncService() {
      // Returns the same id 114 object the application was injected with.
      return (AndroidTvChannelSyncService) androidTvChannelSyncServiceProvider.get();
    }

    @Override
    public PanelApi panelApi() {
      return (PanelApi) panelApiProvider.get();
    }

    @Override
    public ProfileManager profileManager() {
      // Returns the cached id 28 ProfileManager.
      return (ProfileManager) profileManagerProvider.get();
    }

    @Override
    public AndroidTvChannelManager channelManager() {
      // Id 21, the same instance given to AccountLocalDataResetService and the channel sync
      // service.
      return (AndroidTvChannelManager) androidTvChannelManagerProvider.get();
    }

    @Override
    public ContinueWatchingEnrichmentCache cwEnrichmentCache() {
      // Id 86, shared with the Home and TmdbSettings view models and several sync services.
      return (ContinueWatchingEnrichmentCache) continueWatchingEnrichmentCacheProvider.get();
    }

    public Set<ProfileScopedCredentialStore> setOfProfileScopedCredentialStore() {
      // Builds a new three-element set on each call. ProfileManager (28) and
      // AccountLocalDataResetService (10) each call it once, so they hold separate sets; the Simkl
      // entry is the same singleton in both, while the first two come from the uncached methods
      // above.
      return ImmutableSet.of(credentialStore(), credentialStore2(), (ProfileScopedCredentialStore) androidSimklAuthStorageProvider.get());
    }

    public Set<TrackingHistoryWriter> setOfTrackingHistoryWriter() {
      // Three writers in MdbList, Trakt, Simkl order, which ImmutableSet keeps; the history writer
      // registry (96) is the caller.
      return ImmutableSet.of((TrackingHistoryWriter) mdbListTrackingHistoryWriterProvider.get(), (TrackingHistoryWriter) traktTrackingHistoryWriterProvider.get(), (TrackingHistoryWriter) simklTrackingHistoryWriterProvider.get());
    }

    public Set<TrackingLibraryProvider> setOfTrackingLibraryProvider() {
      // Same order for library providers, with SimklLibraryService (112) standing in directly as
      // the Simkl entry; id 105 is the caller.
      return ImmutableSet.of((TrackingLibraryProvider) mdbListTrackingLibraryProvider.get(), (TrackingLibraryProvider) traktTrackingLibraryProvider.get(), (TrackingLibraryProvider) simklLibraryServiceProvider.get());
    }

    public Set<TrackingProgressProvider> setOfTrackingProgressProvider() {
      // Progress providers in the same order, for the registry of id 41.
      return ImmutableSet.of((TrackingProgressProvider) mdbListTrackingProgressProvider.get(), (TrackingProgressProvider) traktTrackingProgressProvider.get(), (TrackingProgressProvider) simklTrackingProgressProvider.get());
    }

    public Set<TrackingProvider> setOfTrackingProvider() {
      // Tracking providers in the same order, for the registry of id 152.
      return ImmutableSet.of((TrackingProvider) mdbListTrackingProvider.get(), (TrackingProvider) traktTrackingProvider.get(), (TrackingProvider) simklTrackingProvider.get());
    }

    public SimklSyncEngine simklSyncEngine() {
      // A new engine per call over the cached remote. Case 66 is the caller, and its result is
      // cached, so one engine lives inside the Simkl sync repository.
      return new SimklSyncEngine((SimklSyncRemote) bindSimklSyncRemoteProvider.get());
    }

    @Override
    public UpdateDownloadStore updateDownloadStore() {
      // The cached id 134 object, also handed to UpdateViewModel.
      return (UpdateDownloadStore) updateDownloadStoreProvider.get();
    }

    @Override
    public UpdatePreferences updatePreferences() {
      // The cached id 133 object.
      return (UpdatePreferences) updatePreferencesProvider.get();
    }

    @Override
    public UpdateRepository updateRepository() {
      // The cached id 130 object.
      return (UpdateRepository) updateRepositoryProvider.get();
    }

    /**
     * A single Provider class serves many bindings; `id` picks which one `get0` builds. The ids in
     * the switch must match the ids the provider fields were created with. A mismatch builds the
     * wrong type, and that only shows up as a ClassCastException where the caller casts the
     * result.
     *
     * A single provider class serves many bindings and picks one by the int id, so no separate
     * provider class exists per type. The unchecked cast on every return is what lets one generic
     * class hand out unrelated types. It holds only while each id keeps meaning the same type.
     *
     * Resolves one binding per instance, chosen by the integer id fixed at construction; a single
     * generic class stands in for one provider class per binding.
     */
    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Kept so each case can read the sibling provider fields; every dependency read in get0,
       * get1 and get2 goes through this reference.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction, so one SwitchingProvider instance always builds the same binding.
       *
       * The id is fixed when the provider is built and never changes, so one instance always
       * builds the same binding.
       *
       * Selects the case in get2; only values 200 to 259 are handled here, and anything else
       * reaches the default branch and throws.
       */
      private final int id;

      /**
       * The initialize methods create these, each with a literal id; a provider built with an id
       * that no case lists fails with AssertionError on its first get().
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Hands each id to the method holding its hundred: get0 for 0 to 99, get1 for 100 to 199,
       * get2 for 200 to 259.
       */
      @Override
      public T get() {
        // Integer division picks the method: id 137 gives 1 and goes to get1, id 259 gives 2 and
        // goes to get2, id 45 gives 0 and goes to get0. An id of 300 gives 3 and throws here,
        // while -1 truncates to 0 and throws from get0's default branch.
        switch (id / 100) {
          case 0: return get0();
          case 1: return get1();
          case 2: return get2();
          default: throw new AssertionError(id);
        }
      }

      // Builds the binding for ids 0 to 99.
      private T get0() {
        // Cases with several dependencies read each into a local before constructing, so the gets
        // run in the order written and each may build its own chain first.
        switch (this.id) {
          case 0: {
            // AuthManager is requested first; by the time ProfileManager is read near the end,
            // PluginSyncService has already caused it to be built.
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            PluginSyncService service = (PluginSyncService) singletonCImpl.pluginSyncServiceProvider.get();
            AddonSyncService service1 = (AddonSyncService) singletonCImpl.addonSyncServiceProvider.get();
            CollectionSyncService service2 = (CollectionSyncService) singletonCImpl.collectionSyncServiceProvider.get();
            HomeCatalogSettingsSyncService service3 = (HomeCatalogSettingsSyncService) singletonCImpl.homeCatalogSettingsSyncServiceProvider.get();
            WatchProgressSyncService service4 = (WatchProgressSyncService) singletonCImpl.watchProgressSyncServiceProvider.get();
            LibrarySyncService service5 = (LibrarySyncService) singletonCImpl.librarySyncServiceProvider.get();
            WatchedItemsSyncService service6 = (WatchedItemsSyncService) singletonCImpl.watchedItemsSyncServiceProvider.get();
            ProfileSettingsSyncService service7 = (ProfileSettingsSyncService) singletonCImpl.profileSettingsSyncServiceProvider.get();
            ProviderCredentialSyncService service8 = (ProviderCredentialSyncService) singletonCImpl.providerCredentialSyncServiceProvider.get();
            ProfileSyncService service9 = (ProfileSyncService) singletonCImpl.profileSyncServiceProvider.get();
            PluginManager manager1 = (PluginManager) singletonCImpl.providePluginManagerProvider.get();
            AddonRepositoryImpl impl = (AddonRepositoryImpl) singletonCImpl.addonRepositoryImplProvider.get();
            WatchProgressRepositoryImpl impl1 = (WatchProgressRepositoryImpl) singletonCImpl.watchProgressRepositoryImplProvider.get();
            LibraryRepositoryImpl impl2 = (LibraryRepositoryImpl) singletonCImpl.libraryRepositoryImplProvider.get();
            WatchProgressPreferences preferences = (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get();
            ProfileManager manager2 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            StartupSyncPreferences preferences1 = (StartupSyncPreferences) singletonCImpl.startupSyncPreferencesProvider.get();
            ContinueWatchingEnrichmentCache cache = (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get();
            // Nineteen arguments in constructor order. Reordering the locals would change which
            // dependency chain is built first, not which objects are passed.
            return (T) new StartupSyncService(manager, service, service1, service2, service3, service4, service5, service6, service7, service8, service9, manager1, impl, impl1, impl2, preferences, manager2, preferences1, cache);
          }

          case 1: {
            // The Auth binding is read first, so the Supabase chain of ids 5, 4, 3 and 2 is built
            // before Postgrest is read; Postgrest then reuses the same cached client.
            Auth auth = (Auth) singletonCImpl.provideSupabaseAuthProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            OkHttpClient client = (OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get();
            // Two distinct clients: id 7 is the context-based general client, id 8 a custom-server
            // auth client built with no arguments and read by no other case.
            OkHttpClient client1 = (OkHttpClient) singletonCImpl.provideCustomServerAuthHttpClientProvider.get();
            AuthSessionNoticeDataStore store = (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get();
            AccountLocalDataResetService service = (AccountLocalDataResetService) singletonCImpl.accountLocalDataResetServiceProvider.get();
            AuthDiagnosticReportRepository repository = (AuthDiagnosticReportRepository) singletonCImpl.authDiagnosticReportRepositoryProvider.get();
            ServerConfiguration configuration = (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get();
            return (T) new AuthManager(auth, postgrest, client, client1, store, service, repository, configuration);
          }

          case 2:
          // Auth, Postgrest (6), Storage (145) and Realtime (181) all derive from the one
          // SupabaseClient of id 3.
          return (T) SupabaseModule_ProvideSupabaseAuthFactory.provideSupabaseAuth((SupabaseClient) singletonCImpl.provideSupabaseClientProvider.get());

          case 3:
          // The client is made once from the configuration provided at that time, and the cached
          // result is never rebuilt.
          return (T) SupabaseModule_ProvideSupabaseClientFactory.provideSupabaseClient((ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get());

          case 4:
          // The active configuration is obtained through ServerConfigurationStore (id 5).
          return (T) SupabaseModule_ProvideActiveServerConfigurationFactory.provideActiveServerConfiguration((ServerConfigurationStore) singletonCImpl.serverConfigurationStoreProvider.get());

          case 5: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            // checkNotNullFromProvides throws NullPointerException if the module returned null and
            // otherwise passes the context through; every context-taking case below applies the
            // same check.
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new ServerConfigurationStore(applicationContext);
          }

          case 6:
          return (T) SupabaseModule_ProvideSupabasePostgrestFactory.provideSupabasePostgrest((SupabaseClient) singletonCImpl.provideSupabaseClientProvider.get());

          case 7: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The Retrofits of ids 25, 61, 132, 163, 165, 167, 195, 198, 202, 204, 224, 250 and
            // 254 run on this client, and ApkDownloader plus the Trakt (54) and addon (38) clients
            // are derived from it.
            return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(applicationContext);
          }

          case 8:
          return (T) NetworkModule_ProvideCustomServerAuthHttpClientFactory.provideCustomServerAuthHttpClient();

          case 9: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new AuthSessionNoticeDataStore(applicationContext);
          }

          case 10: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The factory (11), profile store (12) and lock-state store (14) are fetched before
            // the credential-store set, which may build the MdbList auth store and the media
            // server repository.
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            ProfileLockStateDataStore store1 = (ProfileLockStateDataStore) singletonCImpl.profileLockStateDataStoreProvider.get();
            // Asks for a fresh credential-store set; its elements come from credentialStore(),
            // credentialStore2() and the Simkl auth storage singleton.
            Set<ProfileScopedCredentialStore> set = singletonCImpl.setOfProfileScopedCredentialStore();
            // AndroidTvChannelManager (id 21) reads TvChannelPreferences (22).
            AndroidTvChannelManager manager = (AndroidTvChannelManager) singletonCImpl.androidTvChannelManagerProvider.get();
            return (T) new AccountLocalDataResetService(applicationContext, factory, store, store1, set, manager);
          }

          case 11: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // One factory instance serves every per-profile store in this graph.
            return (T) new ProfileDataStoreFactory(applicationContext);
          }

          case 12: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The shared Moshi of id 13.
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            return (T) new ProfileDataStore(applicationContext, moshi);
          }

          case 13:
          // Built once; every Retrofit and every class here that takes a Moshi receives this
          // instance.
          return (T) NetworkModule_ProvideMoshiFactory.provideMoshi();

          case 14: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new ProfileLockStateDataStore(applicationContext);
          }

          case 15:
          // The auth store reads the MdbList persistence (16) and the profile store (12);
          // credentialStore() later wraps this same object.
          return (T) MdbListModule_AuthStoreFactory.authStore((AndroidMdbListAuthPersistence) singletonCImpl.androidMdbListAuthPersistenceProvider.get(), (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get());

          case 16: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new AndroidMdbListAuthPersistence(applicationContext);
          }

          case 17:
          // MediaServerModule builds the repository from its persistence (18), the sync identity
          // (19) and the profile store.
          return (T) MediaServerModule_RepositoryFactory.repository((AndroidServerPersistence) singletonCImpl.androidServerPersistenceProvider.get(), (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get(), (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get());

          case 18: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new AndroidServerPersistence(applicationContext);
          }

          case 19: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // SyncClientIdentity is shared by the media server repository,
            // DeviceSessionRegistration, PartyRepository and every Postgrest-backed sync service
            // in this graph.
            return (T) new SyncClientIdentity(applicationContext);
          }

          case 20: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            // The Simkl auth storage also serves as the third element of the credential-store set
            // and as the SimklAuthStorage that the Simkl API client reads.
            return (T) new AndroidSimklAuthStorage(applicationContext, store);
          }

          case 21: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            TvChannelPreferences preferences = (TvChannelPreferences) singletonCImpl.tvChannelPreferencesProvider.get();
            // Reads its preferences from id 22.
            return (T) new AndroidTvChannelManager(applicationContext, preferences);
          }

          case 22: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new TvChannelPreferences(applicationContext);
          }

          case 23: {
            AuthDiagnosticReportApi api = (AuthDiagnosticReportApi) singletonCImpl.provideAuthDiagnosticReportApiProvider.get();
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Receives the reports API (24), the shared Moshi and the context.
            return (T) new AuthDiagnosticReportRepository(api, moshi, applicationContext);
          }

          case 24:
          // Shares the reports Retrofit of id 25 with the PlaybackIssueReportApi of id 242.
          return (T) NetworkModule_ProvideAuthDiagnosticReportApiFactory.provideAuthDiagnosticReportApi((Retrofit) singletonCImpl.providePlaybackReportsRetrofitProvider.get());

          case 25:
          // The general client (7) plus the shared Moshi.
          return (T) NetworkModule_ProvidePlaybackReportsRetrofitFactory.providePlaybackReportsRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 26: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            PluginDataStore store = (PluginDataStore) singletonCImpl.pluginDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // The plugin, addon, collection and media server sync services share this shape:
            // Postgrest, AuthManager, a local store, ProfileManager and SyncClientIdentity.
            return (T) new PluginSyncService(postgrest, manager, store, manager1, identity);
          }

          case 27: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Besides the context and Moshi it takes the profile factory and ProfileManager, so
            // building it also builds ProfileManager.
            return (T) new PluginDataStore(applicationContext, moshi, factory, manager);
          }

          case 28: {
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            Set<ProfileScopedCredentialStore> set = singletonCImpl.setOfProfileScopedCredentialStore();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The set is made fresh here, so ProfileManager holds its own Set object; see
            // setOfProfileScopedCredentialStore().
            return (T) new ProfileManager(store, factory, set, applicationContext);
          }

          case 29: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            AddonPreferences preferences = (AddonPreferences) singletonCImpl.addonPreferencesProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // AddonPreferences (30) is the per-profile store AddonRepositoryImpl also reads.
            return (T) new AddonSyncService(postgrest, manager, preferences, manager1, identity);
          }

          case 30: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Factory and ProfileManager, the pair every per-profile store takes.
            return (T) new AddonPreferences(factory, manager);
          }

          case 31: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            CollectionsDataStore store = (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // The same five-part shape as the plugin sync service, with CollectionsDataStore (32)
            // as the local store.
            return (T) new CollectionSyncService(postgrest, manager, store, manager1, identity);
          }

          case 32: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Unlike most per-profile stores, this one also takes the context.
            return (T) new CollectionsDataStore(applicationContext, factory, manager);
          }

          case 33: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            LayoutPreferenceDataStore store = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            AddonRepository repository = (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get();
            CollectionsDataStore store1 = (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // Reads the addon repository (35) and collections store (32) besides the layout store,
            // so it sits above both in the dependency order.
            return (T) new HomeCatalogSettingsSyncService(postgrest, manager, store, manager1, repository, store1, identity);
          }

          case 34: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // LayoutPreferenceDataStore is read by more cases than most other stores, including
            // tracking providers, sync services and many view models.
            return (T) new LayoutPreferenceDataStore(factory, manager);
          }

          case 35: {
            AddonApi api = (AddonApi) singletonCImpl.provideAddonApiProvider.get();
            AddonPreferences preferences = (AddonPreferences) singletonCImpl.addonPreferencesProvider.get();
            AddonSyncService service = (AddonSyncService) singletonCImpl.addonSyncServiceProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Takes the addon API, preferences, sync service and AuthManager; requesting it can
            // build the whole addon network chain (38, 37, 36).
            return (T) new AddonRepositoryImpl(api, preferences, service, manager, applicationContext);
          }

          case 36:
          // MetaRepositoryImpl, CatalogRepositoryImpl, StreamRepositoryImpl and
          // SubtitleRepositoryImpl read this same AddonApi.
          return (T) NetworkModule_ProvideAddonApiFactory.provideAddonApi((Retrofit) singletonCImpl.provideRetrofitProvider.get());

          case 37:
          // Addon requests go through the client of id 38, not through id 7 directly.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit((OkHttpClient) singletonCImpl.provideAddonPermissiveOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 38: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Derived from the general client (7) together with the context.
            return (T) NetworkModule_ProvideAddonPermissiveOkHttpClientFactory.provideAddonPermissiveOkHttpClient(applicationContext, (OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get());
          }

          case 39: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            WatchProgressPreferences preferences = (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get();
            TrackingProgressProviderRegistry registry = (TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get();
            TraktSettingsDataStore store = (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            WatchStateMutationStore store1 = (WatchStateMutationStore) singletonCImpl.watchStateMutationStoreProvider.get();
            // Shares the progress registry (41), Trakt settings (62) and mutation store (73) with
            // WatchedItemsSyncService, which has the same argument shape.
            return (T) new WatchProgressSyncService(manager, postgrest, preferences, registry, store, manager1, identity, store1);
          }

          case 40: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile store also read by WatchProgressRepositoryImpl,
            // ServerUserStateProjection, StartupSyncService and TrackingSourceController.
            return (T) new WatchProgressPreferences(factory, manager);
          }

          case 41: {
            Set<TrackingProgressProvider> set = singletonCImpl.setOfTrackingProgressProvider();
            // The set is taken once, at construction; because the registry is cached, later calls
            // to setOfTrackingProgressProvider() do not affect it.
            return (T) new TrackingProgressProviderRegistry(set);
          }

          case 42: {
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            MdbListScrobbleService service = (MdbListScrobbleService) singletonCImpl.mdbListScrobbleServiceProvider.get();
            MdbListAuthStore store = (MdbListAuthStore) singletonCImpl.authStoreProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            LayoutPreferenceDataStore store1 = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            // Reads the MdbList sync repository, scrobble service, auth store, ProfileManager and
            // layout store.
            return (T) new MdbListTrackingProgressProvider(repository, service, store, manager, store1);
          }

          case 43:
          // MdbListModule assembles the sync repository from storage (44), the auth store, the api
          // client (45) and ProfileManager.
          return (T) MdbListModule_SyncRepositoryFactory.syncRepository((AndroidMdbListSyncStorage) singletonCImpl.androidMdbListSyncStorageProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (MdbListApiClient) singletonCImpl.apiProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 44: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            // Takes only the profile factory.
            return (T) new AndroidMdbListSyncStorage(factory);
          }

          case 45:
          // The api client combines http (46), auth (48) and the auth store, so asking for it
          // builds auth too.
          return (T) MdbListModule_ApiFactory.api((MdbListHttpClient) singletonCImpl.httpProvider.get(), (MdbListAuthRepository) singletonCImpl.authProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get());

          case 46:
          // The http client is made from the configuration of id 47.
          return (T) MdbListModule_HttpFactory.http((MdbListConfiguration) singletonCImpl.configurationProvider.get());

          case 47:
          // No arguments; the http and auth bindings read this same configuration.
          return (T) MdbListModule_ConfigurationFactory.configuration();

          case 48:
          // auth and api share the http client and the auth store.
          return (T) MdbListModule_AuthFactory.auth((MdbListHttpClient) singletonCImpl.httpProvider.get(), (MdbListConfiguration) singletonCImpl.configurationProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get());

          case 49: {
            MdbListApiClient client = (MdbListApiClient) singletonCImpl.apiProvider.get();
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            // Shares the api client and sync repository with the history service (98).
            return (T) new MdbListScrobbleService(client, repository);
          }

          case 50: {
            TraktProgressService service = (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get();
            LayoutPreferenceDataStore store = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            TraktAuthDataStore store1 = (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get();
            // Wraps TraktProgressService (51) with the layout store and Trakt auth store.
            return (T) new TraktTrackingProgressProvider(service, store, store1);
          }

          case 51: {
            Object companion = TraktProgressService.Companion;
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            TraktApi api = (TraktApi) singletonCImpl.provideTraktApiProvider.get();
            TraktAuthService service = (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get();
            MetaRepository repository = (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get();
            TmdbService service1 = (TmdbService) singletonCImpl.tmdbServiceProvider.get();
            TraktSettingsDataStore store = (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get();
            LayoutPreferenceDataStore store1 = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            TraktEpisodeMappingService service2 = (TraktEpisodeMappingService) singletonCImpl.traktEpisodeMappingServiceProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            WatchedSeriesStateHolder holder = (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get();
            // Ten arguments. Its TraktApi, auth service, MetaRepository and TmdbService each start
            // their own chains, so this case can build the Trakt, addon and TMDB network layers in
            // one go.
            return (T) new TraktProgressService(applicationContext, api, service, repository, service1, store, store1, service2, manager, holder);
          }

          case 52:
          // This TraktApi is shared by the auth, progress, episode mapping, library, scrobble,
          // comments and related services and by TraktPublicListSourceResolver.
          return (T) NetworkModule_ProvideTraktApiFactory.provideTraktApi((Retrofit) singletonCImpl.provideTraktRetrofitProvider.get());

          case 53:
          // Runs on the Trakt client (54) with the shared Moshi.
          return (T) NetworkModule_ProvideTraktRetrofitFactory.provideTraktRetrofit((OkHttpClient) singletonCImpl.provideTraktOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 54:
          // Derived from the general client of id 7.
          return (T) NetworkModule_ProvideTraktOkHttpClientFactory.provideTraktOkHttpClient((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get());

          case 55: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            TraktApi api = (TraktApi) singletonCImpl.provideTraktApiProvider.get();
            TraktAuthDataStore store = (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get();
            AuthSessionNoticeDataStore store1 = (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get();
            // Also takes the auth session notice store (9) that AuthManager and MainActivity hold.
            return (T) new TraktAuthService(applicationContext, api, store, store1);
          }

          case 56: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile store read by the Trakt tracking classes and several view models.
            return (T) new TraktAuthDataStore(factory, manager);
          }

          case 57: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            AddonApi api = (AddonApi) singletonCImpl.provideAddonApiProvider.get();
            AddonRepository repository = (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get();
            ServerCatalog catalog = (ServerCatalog) singletonCImpl.serverCatalogProvider.get();
            // Built on the addon API and repository plus the server catalog, so it comes after all
            // three in the chain.
            return (T) new MetaRepositoryImpl(applicationContext, api, repository, catalog);
          }

          case 58: {
            Object companion = ServerCatalog.Companion;
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            ServerRepository repository = (ServerRepository) singletonCImpl.repositoryProvider.get();
            AddonRepository repository1 = (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get();
            // Reads the media server repository (17) and the addon repository (35).
            return (T) new ServerCatalog(applicationContext, repository, repository1);
          }

          case 59: {
            TmdbApi api = (TmdbApi) singletonCImpl.provideTmdbApiProvider.get();
            // TmdbService wraps the TmdbApi (60) that TmdbMetadataService, the collection resolver
            // and TrailerService also use.
            return (T) new TmdbService(api);
          }

          case 60:
          // Built from the TMDB Retrofit of id 61.
          return (T) NetworkModule_ProvideTmdbApiFactory.provideTmdbApi((Retrofit) singletonCImpl.provideTmdbRetrofitProvider.get());

          case 61:
          // The general client and shared Moshi.
          return (T) NetworkModule_ProvideTmdbRetrofitFactory.provideTmdbRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 62: {
            Object companion = TraktSettingsDataStore.Companion;
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile store read by progress, library, watch sync and tracking classes.
            return (T) new TraktSettingsDataStore(factory, manager);
          }

          case 63: {
            TraktApi api = (TraktApi) singletonCImpl.provideTraktApiProvider.get();
            TraktAuthService service = (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get();
            MetaRepository repository = (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get();
            // Needs TraktApi, TraktAuthService and MetaRepository; the result goes to the Trakt
            // scrobbler, TraktProgressService and PlayerViewModel.
            return (T) new TraktEpisodeMappingService(api, service, repository);
          }

          case 64: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile store shared by progress classes, view models and
            // TrackingSourceController.
            return (T) new WatchedSeriesStateHolder(factory, manager);
          }

          case 65: {
            SimklSyncRepository repository = (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get();
            SimklApiClient client = (SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get();
            SimklAuthStorage storage = (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get();
            LayoutPreferenceDataStore store = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            // Reads the Simkl sync repository (66), API client (68), auth storage (20) and layout
            // store.
            return (T) new SimklTrackingProgressProvider(repository, client, storage, store);
          }

          case 66: {
            // simklSyncEngine() is uncached, but this repository is, so one engine lives inside it
            // for the life of the component.
            SimklSyncEngine engine = singletonCImpl.simklSyncEngine();
            SimklSyncStorage storage = (SimklSyncStorage) singletonCImpl.androidSimklSyncStorageProvider.get();
            SimklAuthRepository repository = (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get();
            SimklAuthStorage storage1 = (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Five arguments: engine, sync storage (71), auth repository (72), auth storage (20)
            // and ProfileManager.
            return (T) new SimklSyncRepository(engine, storage, repository, storage1, manager);
          }

          case 67: {
            SimklApiClient client = (SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get();
            // Reached through simklApiSyncRemoteProvider, which bindSimklSyncRemoteProvider
            // caches.
            return (T) new SimklApiSyncRemote(client);
          }

          case 68:
          // Combines the Simkl client (69), configuration (70) and auth storage (20).
          return (T) NetworkModule_ProvideSimklApiClientFactory.provideSimklApiClient((OkHttpClient) singletonCImpl.provideSimklOkHttpClientProvider.get(), (SimklApiConfiguration) singletonCImpl.provideSimklApiConfigurationProvider.get(), (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get());

          case 69:
          // Built without the general client; SimklIdResolver (168) uses this same client.
          return (T) NetworkModule_ProvideSimklOkHttpClientFactory.provideSimklOkHttpClient();

          case 70:
          // No arguments; read by the API client, auth repository and SimklIdResolver.
          return (T) NetworkModule_ProvideSimklApiConfigurationFactory.provideSimklApiConfiguration();

          case 71: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            // Takes only the profile factory.
            return (T) new AndroidSimklSyncStorage(factory);
          }

          case 72: {
            SimklApiClient client = (SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get();
            SimklApiConfiguration configuration = (SimklApiConfiguration) singletonCImpl.provideSimklApiConfigurationProvider.get();
            SimklAuthStorage storage = (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get();
            // Client, configuration and auth storage, the same three the API client takes.
            return (T) new SimklAuthRepository(client, configuration, storage);
          }

          case 73: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            // Shared by WatchProgressSyncService, WatchedItemsSyncService and
            // WatchProgressRepositoryImpl.
            return (T) new WatchStateMutationStore(factory);
          }

          case 74: {
            LibrarySyncRemoteDataSource source = (LibrarySyncRemoteDataSource) singletonCImpl.supabaseLibrarySyncRemoteDataSourceProvider.get();
            // LibraryPreferences (76) is cast to LibrarySyncLocalStore, so one object serves as
            // the sync service's local store and as the preferences that view models read.
            LibrarySyncLocalStore store = (LibrarySyncLocalStore) singletonCImpl.libraryPreferencesProvider.get();
            // The remote source is the Supabase implementation of id 75, seen through the
            // LibrarySyncRemoteDataSource type.
            return (T) new LibrarySyncService(source, store);
          }

          case 75: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // AuthManager, Postgrest and the sync identity.
            return (T) new SupabaseLibrarySyncRemoteDataSource(manager, postgrest, identity);
          }

          case 76: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile store, also the library sync service's local store.
            return (T) new LibraryPreferences(factory, manager);
          }

          case 77: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            WatchedItemsPreferences preferences = (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get();
            TrackingProgressProviderRegistry registry = (TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get();
            TraktSettingsDataStore store = (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            WatchStateMutationStore store1 = (WatchStateMutationStore) singletonCImpl.watchStateMutationStoreProvider.get();
            // Same shape as WatchProgressSyncService, with WatchedItemsPreferences (78) in place
            // of the progress preferences.
            return (T) new WatchedItemsSyncService(manager, postgrest, preferences, registry, store, manager1, identity, store1);
          }

          case 78: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile store also read by MetaDetails, Player and TrackingSourceController.
            return (T) new WatchedItemsPreferences(factory, manager);
          }

          case 79: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            ProviderCredentialSyncService service = (ProviderCredentialSyncService) singletonCImpl.providerCredentialSyncServiceProvider.get();
            MediaServerSyncService service1 = (MediaServerSyncService) singletonCImpl.mediaServerSyncServiceProvider.get();
            TmdbSettingsDataStore store = (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get();
            MetaRepository repository = (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get();
            ContinueWatchingEnrichmentCache cache = (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get();
            // Ten arguments, including the provider credential and media server sync services, so
            // requesting it builds both.
            return (T) new ProfileSettingsSyncService(manager, postgrest, manager1, factory, identity, service, service1, store, repository, cache);
          }

          case 80: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            DebridSettingsDataStore store = (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get();
            MDBListSettingsDataStore store1 = (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get();
            AnimeSkipSettingsDataStore store2 = (AnimeSkipSettingsDataStore) singletonCImpl.animeSkipSettingsDataStoreProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // Reads the debrid, MDBList and AnimeSkip settings stores (81, 82, 83).
            return (T) new ProviderCredentialSyncService(postgrest, manager, manager1, store, store1, store2, identity);
          }

          case 81: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile debrid settings, read by each debrid resolver and by the cloud library.
            return (T) new DebridSettingsDataStore(factory, manager);
          }

          case 82: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile MDBList settings shared by MDBListRepository and several view models.
            return (T) new MDBListSettingsDataStore(factory, manager);
          }

          case 83: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile AnimeSkip settings, shared with SkipIntroRepository.
            return (T) new AnimeSkipSettingsDataStore(factory, manager);
          }

          case 84: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            ServerRepository repository = (ServerRepository) singletonCImpl.repositoryProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // The same five-part sync shape, with the media server repository as the local side.
            return (T) new MediaServerSyncService(postgrest, manager, manager1, repository, identity);
          }

          case 85: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Per-profile TMDB settings.
            return (T) new TmdbSettingsDataStore(factory, manager);
          }

          case 86: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // The context and ProfileManager only.
            return (T) new ContinueWatchingEnrichmentCache(applicationContext, manager);
          }

          case 87: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            // Uses ProfileDataStore (12) rather than the profile factory.
            return (T) new ProfileSyncService(manager, postgrest, store, manager1, identity);
          }

          case 88:
          // PluginModule assembles PluginManager from seven singletons, including the external
          // extension loader, runner and repo parser.
          return (T) PluginModule_ProvidePluginManagerFactory.providePluginManager((PluginDataStore) singletonCImpl.pluginDataStoreProvider.get(), (PluginRuntime) singletonCImpl.providePluginRuntimeProvider.get(), (PluginSyncService) singletonCImpl.pluginSyncServiceProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (ExternalRepoParser) singletonCImpl.externalRepoParserProvider.get(), (ExternalExtensionLoader) singletonCImpl.externalExtensionLoaderProvider.get(), (ExternalExtensionRunner) singletonCImpl.externalExtensionRunnerProvider.get());

          case 89:
          // No arguments.
          return (T) PluginModule_ProvidePluginRuntimeFactory.providePluginRuntime();

          case 90: {
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            // Needs only the shared Moshi.
            return (T) new ExternalRepoParser(moshi);
          }

          case 91: {
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            ExternalExtractorRegistry registry = (ExternalExtractorRegistry) singletonCImpl.externalExtractorRegistryProvider.get();
            // Reads the extractor registry (92), which the runner shares.
            return (T) new ExternalExtensionLoader(applicationContext, registry);
          }

          case 92:
          // No arguments; the loader (91) and runner (93) hold this same registry.
          return (T) new ExternalExtractorRegistry();

          case 93: {
            ExternalExtensionLoader loader = (ExternalExtensionLoader) singletonCImpl.externalExtensionLoaderProvider.get();
            ExternalExtractorRegistry registry = (ExternalExtractorRegistry) singletonCImpl.externalExtractorRegistryProvider.get();
            TmdbMetadataService service = (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get();
            TmdbService service1 = (TmdbService) singletonCImpl.tmdbServiceProvider.get();
            // The runner gets the loader, the registry and both TMDB services.
            return (T) new ExternalExtensionRunner(loader, registry, service, service1);
          }

          case 94: {
            Object companion = TmdbMetadataService.Companion;
            TmdbApi api = (TmdbApi) singletonCImpl.provideTmdbApiProvider.get();
            // Built on the same TmdbApi as TmdbService.
            return (T) new TmdbMetadataService(api);
          }

          case 95: {
            WatchProgressPreferences preferences = (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get();
            TraktSettingsDataStore store = (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get();
            LayoutPreferenceDataStore store1 = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            WatchProgressSyncService service = (WatchProgressSyncService) singletonCImpl.watchProgressSyncServiceProvider.get();
            WatchedItemsPreferences preferences1 = (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get();
            WatchedItemsSyncService service1 = (WatchedItemsSyncService) singletonCImpl.watchedItemsSyncServiceProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            MetaRepository repository = (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get();
            TmdbService service2 = (TmdbService) singletonCImpl.tmdbServiceProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            TrackingProgressProviderRegistry registry = (TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get();
            TrackingHistoryWriterRegistry registry1 = (TrackingHistoryWriterRegistry) singletonCImpl.trackingHistoryWriterRegistryProvider.get();
            WatchStateMutationStore store2 = (WatchStateMutationStore) singletonCImpl.watchStateMutationStoreProvider.get();
            ServerWatched watched = (ServerWatched) singletonCImpl.serverWatchedProvider.get();
            // Fourteen arguments, including both tracking registries and ServerWatched; the first
            // request builds the watch progress and media server matching chains together.
            return (T) new WatchProgressRepositoryImpl(preferences, store, store1, service, preferences1, service1, manager, repository, service2, manager1, registry, registry1, store2, watched);
          }

          case 96: {
            Set<TrackingHistoryWriter> set = singletonCImpl.setOfTrackingHistoryWriter();
            // The set is taken once at construction, in MdbList, Trakt, Simkl order.
            return (T) new TrackingHistoryWriterRegistry(set);
          }

          case 97: {
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            MdbListHistoryService service = (MdbListHistoryService) singletonCImpl.mdbListHistoryServiceProvider.get();
            // Reads the MdbList sync repository and the history service (98).
            return (T) new MdbListTrackingHistoryWriter(repository, service);
          }

          case 98: {
            MdbListApiClient client = (MdbListApiClient) singletonCImpl.apiProvider.get();
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            // The api client and sync repository.
            return (T) new MdbListHistoryService(client, repository);
          }

          case 99: {
            TraktProgressService service = (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            // Reads TraktProgressService (51) and ProfileManager.
            return (T) new TraktTrackingHistoryWriter(service, manager);
          }

          default: {
            int id = this.id;
            // Copies the id into a local for the error; reached by an id whose division by 100
            // gives 0 but that no case lists, such as a negative id.
            throw new AssertionError(id);
          }
        }
      }

      /**
       * Covers ids 100 to 199; any id in that range without a case reaches the default branch.
       */
      private T get1() {
        switch (id) {
          case 100: // com.sysalin.tv.data.simkl.SimklTrackingHistoryWriter 
          // The Simkl history writer: mutation service (101), sync repository (66) and
          // ProfileManager.
          return (T) new SimklTrackingHistoryWriter((SimklMutationService) singletonCImpl.simklMutationServiceProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 101: // com.sysalin.tv.data.simkl.SimklMutationService 
          // Shares the Simkl API client and sync repository; the Simkl library service and
          // scrobbler also read it.
          return (T) new SimklMutationService((SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get());

          case 102: // com.sysalin.tv.data.mediaserver.ServerWatched 
          // The context, media server repository, ServerMatcher (103) and server catalog (58).
          return (T) new ServerWatched(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (ServerRepository) singletonCImpl.repositoryProvider.get(), (ServerMatcher) singletonCImpl.serverMatcherProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get());

          case 103: // com.sysalin.tv.data.mediaserver.ServerMatcher 
          // ServerMatcher reads the media server repository, both TMDB services and
          // MetaRepository; ServerWatched and ServerStreams share it.
          return (T) new ServerMatcher((ServerRepository) singletonCImpl.repositoryProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get());

          case 104: // com.sysalin.tv.data.repository.LibraryRepositoryImpl 
          // Eight arguments, including the library registry (105) and LibrarySyncService (74).
          return (T) new LibraryRepositoryImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (LibraryPreferences) singletonCImpl.libraryPreferencesProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (LibrarySyncService) singletonCImpl.librarySyncServiceProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (TrackingLibraryProviderRegistry) singletonCImpl.trackingLibraryProviderRegistryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 105: // com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry 
          // The set is taken once: MdbList (106), Trakt (110), Simkl (112).
          return (T) new TrackingLibraryProviderRegistry(singletonCImpl.setOfTrackingLibraryProvider());

          case 106: // com.sysalin.tv.data.mdblist.MdbListTrackingLibraryProvider 
          // Reads the MdbList library service (107) and tracking provider (108).
          return (T) new MdbListTrackingLibraryProvider((MdbListLibraryService) singletonCImpl.libraryProvider.get(), (MdbListTrackingProvider) singletonCImpl.mdbListTrackingProvider.get());

          case 107: // com.sysalin.tv.data.mdblist.MdbListLibraryService 
          // MdbListModule assembles it from the api client, sync repository, auth store and
          // ProfileManager.
          return (T) MdbListModule_LibraryFactory.library((MdbListApiClient) singletonCImpl.apiProvider.get(), (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 108: // com.sysalin.tv.data.mdblist.MdbListTrackingProvider 
          // The auth store, ProfileManager and the scrobbler (109); the same object appears in the
          // tracking-provider set.
          return (T) new MdbListTrackingProvider((MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (MdbListTrackingScrobbler) singletonCImpl.mdbListTrackingScrobblerProvider.get());

          case 109: // com.sysalin.tv.data.mdblist.MdbListTrackingScrobbler 
          // The sync repository and scrobble service (49).
          return (T) new MdbListTrackingScrobbler((MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get(), (MdbListScrobbleService) singletonCImpl.mdbListScrobbleServiceProvider.get());

          case 110: // com.sysalin.tv.data.repository.TraktTrackingLibraryProvider 
          // The Trakt library service (111) and auth store (56).
          return (T) new TraktTrackingLibraryProvider((TraktLibraryService) singletonCImpl.traktLibraryServiceProvider.get(), (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get());

          case 111: // com.sysalin.tv.data.repository.TraktLibraryService 
          // The context, TraktApi, TraktAuthService and ProfileManager.
          return (T) new TraktLibraryService(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 112: // com.sysalin.tv.data.simkl.SimklLibraryService 
          // Placed straight into the library-provider set, so it serves both as a service and as
          // the Simkl TrackingLibraryProvider.
          return (T) new SimklLibraryService((SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), (SimklMutationService) singletonCImpl.simklMutationServiceProvider.get(), (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get());

          case 113: // com.sysalin.tv.data.local.StartupSyncPreferences 
          // Takes only the profile factory; StartupSyncService reads it.
          return (T) new StartupSyncPreferences((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get());

          case 114: // com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService 
          // Six arguments; it builds TvRecommendationManager (115) if nothing has yet.
          return (T) new AndroidTvChannelSyncService(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (AndroidTvChannelManager) singletonCImpl.androidTvChannelManagerProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (TvRecommendationManager) singletonCImpl.tvRecommendationManagerProvider.get());

          case 115: // com.sysalin.tv.core.recommendations.TvRecommendationManager 
          // The context, ProgramBuilder (116) and the layout store; the result also goes to
          // HomeViewModel and PlayerViewModel.
          return (T) new TvRecommendationManager(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (ProgramBuilder) singletonCImpl.programBuilderProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get());

          case 116: // com.sysalin.tv.core.recommendations.ProgramBuilder 
          // The context only.
          return (T) new ProgramBuilder(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 117: // com.sysalin.tv.data.local.SentrySettingsDataStore 
          // The context only; injected into the application.
          return (T) new SentrySettingsDataStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 118: // com.sysalin.tv.data.local.ImagePerformancePreferences 
          // The context only; read by the application and AdvancedSettingsViewModel.
          return (T) new ImagePerformancePreferences(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 119: // com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder 
          // Built from TraktSettingsDataStore (62), not from any Simkl binding.
          return (T) new SimklAnimeIdPreferenceHolder((TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get());

          case 120: // com.sysalin.tv.data.mediaserver.ServerUserStateProjection 
          // Reads the server catalog, media server repository, watch progress repository and two
          // preference stores.
          return (T) new ServerUserStateProjection((ServerCatalog) singletonCImpl.serverCatalogProvider.get(), (ServerRepository) singletonCImpl.repositoryProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 121: // com.sysalin.tv.core.iptv.IptvFavorites 
          // The context, LibraryRepositoryImpl (104) and XtreamRepository (122).
          return (T) new IptvFavorites(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get());

          case 122: // com.sysalin.tv.core.iptv.XtreamRepository 
          // Built over IptvSessionStore; PanelApi, IptvFavorites, IptvCatalogRefresh and three
          // view models share it.
          return (T) new XtreamRepository((IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 123: // com.sysalin.tv.core.iptv.IptvSessionStore 
          // The context only; the base of the IPTV bindings.
          return (T) new IptvSessionStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 125: // com.sysalin.tv.core.iptv.PanelApi 
          // The context, session store and Xtream repository; RetroCatalog, FootballCatalog,
          // PaymentRepository and IptvContinueSync are built over it.
          return (T) new PanelApi(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get(), (XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get());

          case 126: // com.sysalin.tv.data.local.ThemeDataStore 
          // Factory and ProfileManager.
          return (T) new ThemeDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 127: // com.sysalin.tv.data.local.TrailerSettingsDataStore 
          // Also takes the context, unlike most per-profile stores.
          return (T) new TrailerSettingsDataStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 128: // com.sysalin.tv.data.local.StreamBadgeSettingsDataStore 
          // Shared by the debrid presentation, stream badge presentation and several view models.
          return (T) new StreamBadgeSettingsDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 129: // com.sysalin.tv.core.iptv.IptvContinueSync 
          // The context, PanelApi, session store and watch progress repository.
          return (T) new IptvContinueSync(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get());

          case 130: // com.sysalin.tv.updater.UpdateRepository 
          // Wraps the GitHub release API of id 131.
          return (T) new UpdateRepository((GitHubReleaseApi) singletonCImpl.provideGitHubReleaseApiProvider.get());

          case 131: // com.sysalin.tv.data.remote.api.GitHubReleaseApi 
          // Built on the GitHub Retrofit (132).
          return (T) NetworkModule_ProvideGitHubReleaseApiFactory.provideGitHubReleaseApi((Retrofit) singletonCImpl.provideGitHubRetrofitProvider.get());

          case 132: // retrofit2.Retrofit 
          // The general client and shared Moshi.
          return (T) NetworkModule_ProvideGitHubRetrofitFactory.provideGitHubRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 133: // com.sysalin.tv.updater.UpdatePreferences 
          // The context only; shared by UpdateDownloadStore and UpdateViewModel.
          return (T) new UpdatePreferences(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 134: // com.sysalin.tv.updater.UpdateDownloadStore 
          // The context, update preferences and ApkDownloader (135).
          return (T) new UpdateDownloadStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (UpdatePreferences) singletonCImpl.updatePreferencesProvider.get(), (ApkDownloader) singletonCImpl.apkDownloaderProvider.get());

          case 135: // com.sysalin.tv.updater.ApkDownloader 
          // Uses the general client of id 7 directly.
          return (T) new ApkDownloader((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get());

          case 136: // com.sysalin.tv.data.local.ExperienceModeDataStore 
          // Factory and ProfileManager; MainActivity and several view models read it.
          return (T) new ExperienceModeDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 137: // com.sysalin.tv.data.repository.MemberAccessRepository 
          // Debug settings (138), AuthManager, the remote source (139) and the local store (140).
          return (T) new MemberAccessRepository((DebugSettingsDataStore) singletonCImpl.debugSettingsDataStoreProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (MemberAccessRemoteDataSource) singletonCImpl.memberAccessRemoteDataSourceProvider.get(), (MemberAccessDataStore) singletonCImpl.memberAccessDataStoreProvider.get());

          case 138: // com.sysalin.tv.data.local.DebugSettingsDataStore 
          // The context only.
          return (T) new DebugSettingsDataStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 139: // com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource 
          // Postgrest only.
          return (T) new MemberAccessRemoteDataSource((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get());

          case 140: // com.sysalin.tv.data.local.MemberAccessDataStore 
          // The context only.
          return (T) new MemberAccessDataStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 141: // com.sysalin.tv.core.tracking.TrackingProgressRefreshCoordinator 
          // Built over the progress registry (41).
          return (T) new TrackingProgressRefreshCoordinator((TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get());

          case 142: // com.sysalin.tv.core.auth.DeviceSessionRegistration 
          // The context, AuthManager, Postgrest and the sync identity.
          return (T) new DeviceSessionRegistration(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (AuthManager) singletonCImpl.authManagerProvider.get(), (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get(), (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get());

          case 143: // com.sysalin.tv.data.local.AppOnboardingDataStore 
          // The context only; MainActivity reads it.
          return (T) new AppOnboardingDataStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 144: // com.sysalin.tv.data.remote.supabase.AvatarRepository 
          // Postgrest, Storage (145), the active configuration, MemberCatalogStorage (146) and the
          // context.
          return (T) new AvatarRepository((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get(), (Storage) singletonCImpl.provideSupabaseStorageProvider.get(), (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get(), (MemberCatalogStorage) singletonCImpl.memberCatalogStorageProvider.get(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 145: // io.github.jan.supabase.storage.Storage 
          // Storage derives from the shared SupabaseClient (3).
          return (T) SupabaseModule_ProvideSupabaseStorageFactory.provideSupabaseStorage((SupabaseClient) singletonCImpl.provideSupabaseClientProvider.get());

          case 146: // com.sysalin.tv.data.local.MemberCatalogStorage 
          // The context only; shared by the avatar and profile background repositories.
          return (T) new MemberCatalogStorage(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 147: // com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository 
          // The same Supabase pieces as AvatarRepository, without the configuration.
          return (T) new ProfileBackgroundRepository((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get(), (Storage) singletonCImpl.provideSupabaseStorageProvider.get(), (MemberCatalogStorage) singletonCImpl.memberCatalogStorageProvider.get(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 148: // com.sysalin.tv.core.player.TrailerPlayerPool 
          // The context, player settings (149) and trailer settings (127).
          return (T) new TrailerPlayerPool(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get());

          case 149: // com.sysalin.tv.data.local.PlayerSettingsDataStore 
          // Factory, ProfileManager and the context, in that order.
          return (T) new PlayerSettingsDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 150: // com.sysalin.tv.core.player.ExternalPlaybackTracker 
          // Eleven arguments spanning watch progress, scrobbling, episode shuffle, skip intro and
          // the cloud library; MainActivity and three view models read the result.
          return (T) new ExternalPlaybackTracker(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (TrackingScrobbleCoordinator) singletonCImpl.trackingScrobbleCoordinatorProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (EpisodeShufflePlayback) singletonCImpl.episodeShufflePlaybackProvider.get(), (PlayerSettingsDataStore) singletonCImpl.playerSettingsDataStoreProvider.get(), (SkipIntroRepository) singletonCImpl.skipIntroRepositoryProvider.get(), (CloudLibraryRepository) singletonCImpl.cloudLibraryRepositoryProvider.get(), (CloudLibraryPlaybackProgressStore) singletonCImpl.cloudLibraryPlaybackProgressStoreProvider.get(), (CloudLibraryPlaybackSessionStore) singletonCImpl.cloudLibraryPlaybackSessionStoreProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 151: // com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator 
          // Wraps the tracking provider registry (152); PlayerViewModel, StreamScreenViewModel and
          // ExternalPlaybackTracker share it.
          return (T) new TrackingScrobbleCoordinator((TrackingProviderRegistry) singletonCImpl.trackingProviderRegistryProvider.get());

          case 152: // com.sysalin.tv.core.tracking.TrackingProviderRegistry 
          // The set is taken once: MdbList (108), Trakt (153), Simkl (156).
          return (T) new TrackingProviderRegistry(singletonCImpl.setOfTrackingProvider());

          case 153: // com.sysalin.tv.data.repository.TraktTrackingProvider 
          // The Trakt auth store and scrobbler (154).
          return (T) new TraktTrackingProvider((TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get(), (TraktTrackingScrobbler) singletonCImpl.traktTrackingScrobblerProvider.get());

          case 154: // com.sysalin.tv.data.repository.TraktTrackingScrobbler 
          // The scrobble service (155) and episode mapping service (63).
          return (T) new TraktTrackingScrobbler((TraktScrobbleService) singletonCImpl.traktScrobbleServiceProvider.get(), (TraktEpisodeMappingService) singletonCImpl.traktEpisodeMappingServiceProvider.get());

          case 155: // com.sysalin.tv.data.repository.TraktScrobbleService 
          // TraktApi, the auth and progress services, and ProfileManager.
          return (T) new TraktScrobbleService((TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get(), (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 156: // com.sysalin.tv.data.simkl.SimklTrackingProvider 
          // The Simkl auth repository and scrobbler (157).
          return (T) new SimklTrackingProvider((SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (SimklTrackingScrobbler) singletonCImpl.simklTrackingScrobblerProvider.get());

          case 157: // com.sysalin.tv.data.simkl.SimklTrackingScrobbler 
          // The auth repository, sync repository and mutation service.
          return (T) new SimklTrackingScrobbler((SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get(), (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get(), (SimklMutationService) singletonCImpl.simklMutationServiceProvider.get());

          case 158: // com.sysalin.tv.core.player.EpisodeShufflePlayback 
          // The store, EpisodeShuffle, watch progress repository, watched items preferences and
          // ProfileManager.
          return (T) new EpisodeShufflePlayback((EpisodeShuffleStore) singletonCImpl.episodeShuffleStoreProvider.get(), (EpisodeShuffle) singletonCImpl.episodeShuffleProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 159: // com.sysalin.tv.data.local.EpisodeShuffleStore 
          // Factory, ProfileManager and the layout store.
          return (T) new EpisodeShuffleStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get());

          case 160: // com.sysalin.tv.domain.model.EpisodeShuffle 
          // No arguments; one shared instance.
          return (T) new EpisodeShuffle();

          case 161: // com.sysalin.tv.data.repository.SkipIntroRepository 
          // Combines the IntroDb, AniSkip and AnimeSkip APIs with SimklIdResolver, the AnimeSkip
          // settings and TmdbService.
          return (T) new SkipIntroRepository((IntroDbApi) singletonCImpl.provideIntroDbApiProvider.get(), (AniSkipApi) singletonCImpl.provideAniSkipApiProvider.get(), (AnimeSkipApi) singletonCImpl.provideAnimeSkipApiProvider.get(), (SimklIdResolver) singletonCImpl.simklIdResolverProvider.get(), (AnimeSkipSettingsDataStore) singletonCImpl.animeSkipSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get());

          case 162: // com.sysalin.tv.data.remote.api.IntroDbApi 
          // IntroDb API on its own Retrofit (163) over the general client.
          return (T) NetworkModule_ProvideIntroDbApiFactory.provideIntroDbApi((Retrofit) singletonCImpl.provideIntroDbRetrofitProvider.get());

          case 163: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideIntroDbRetrofitFactory.provideIntroDbRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 164: // com.sysalin.tv.data.remote.api.AniSkipApi 
          // AniSkip API on Retrofit 165.
          return (T) NetworkModule_ProvideAniSkipApiFactory.provideAniSkipApi((Retrofit) singletonCImpl.provideAniSkipRetrofitProvider.get());

          case 165: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideAniSkipRetrofitFactory.provideAniSkipRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 166: // com.sysalin.tv.data.remote.api.AnimeSkipApi 
          // AnimeSkip API on the GraphQL Retrofit 167.
          return (T) NetworkModule_ProvideAnimeSkipApiFactory.provideAnimeSkipApi((Retrofit) singletonCImpl.provideAnimeSkipGqlRetrofitProvider.get());

          case 167: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideAnimeSkipGqlRetrofitFactory.provideAnimeSkipGqlRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 168: // com.sysalin.tv.data.repository.SimklIdResolver 
          // Uses the Simkl client (69) and configuration (70), not the Simkl API client.
          return (T) new SimklIdResolver((OkHttpClient) singletonCImpl.provideSimklOkHttpClientProvider.get(), (SimklApiConfiguration) singletonCImpl.provideSimklApiConfigurationProvider.get());

          case 169: // com.sysalin.tv.core.cloud.CloudLibraryRepository 
          // The context, debrid settings and both cloud provider APIs.
          return (T) new CloudLibraryRepository(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxCloudLibraryProviderApi) singletonCImpl.torboxCloudLibraryProviderApiProvider.get(), (PremiumizeCloudLibraryProviderApi) singletonCImpl.premiumizeCloudLibraryProviderApiProvider.get());

          case 170: // com.sysalin.tv.core.cloud.TorboxCloudLibraryProviderApi 
          // Wraps the TorboxApi of id 171.
          return (T) new TorboxCloudLibraryProviderApi((TorboxApi) singletonCImpl.provideTorboxApiProvider.get());

          case 171: // com.sysalin.tv.data.remote.api.TorboxApi 
          // This TorboxApi is shared by the cloud library, LocalDebridService, the Torbox resolver
          // and DebridSettingsViewModel.
          return (T) NetworkModule_ProvideTorboxApiFactory.provideTorboxApi((Retrofit) singletonCImpl.provideTorboxRetrofitProvider.get());

          case 172: // retrofit2.Retrofit 
          // Uses the direct-debrid client (173), like the Premiumize and RealDebrid Retrofits.
          return (T) NetworkModule_ProvideTorboxRetrofitFactory.provideTorboxRetrofit((OkHttpClient) singletonCImpl.provideDirectDebridOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 173: // okhttp3.OkHttpClient 
          // Built with no arguments, without the general client of id 7, unlike the Trakt and
          // addon clients.
          return (T) NetworkModule_ProvideDirectDebridOkHttpClientFactory.provideDirectDebridOkHttpClient();

          case 174: // com.sysalin.tv.core.cloud.PremiumizeCloudLibraryProviderApi 
          // Wraps the PremiumizeApi of id 175.
          return (T) new PremiumizeCloudLibraryProviderApi((PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get());

          case 175: // com.sysalin.tv.data.remote.api.PremiumizeApi 
          // Premiumize API on Retrofit 176.
          return (T) NetworkModule_ProvidePremiumizeApiFactory.providePremiumizeApi((Retrofit) singletonCImpl.providePremiumizeRetrofitProvider.get());

          case 176: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvidePremiumizeRetrofitFactory.providePremiumizeRetrofit((OkHttpClient) singletonCImpl.provideDirectDebridOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 177: // com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore 
          // The context only; shared by ExternalPlaybackTracker and PlayerViewModel.
          return (T) new CloudLibraryPlaybackProgressStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 178: // com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore 
          // The context only; shared by ExternalPlaybackTracker, LibraryViewModel and
          // PlayerViewModel.
          return (T) new CloudLibraryPlaybackSessionStore(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 179: // com.sysalin.tv.core.party.PartyRepository 
          // Seven arguments, including Realtime (181), AvatarRepository (144) and the active
          // configuration.
          return (T) new PartyRepository((PartyApi) singletonCImpl.partyApiProvider.get(), (Realtime) singletonCImpl.provideSupabaseRealtimeProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (AvatarRepository) singletonCImpl.avatarRepositoryProvider.get(), (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get(), (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get());

          case 180: // com.sysalin.tv.core.party.PartyApi 
          // Postgrest only.
          return (T) new PartyApi((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get());

          case 181: // io.github.jan.supabase.realtime.Realtime 
          // Realtime derives from the shared SupabaseClient.
          return (T) SupabaseModule_ProvideSupabaseRealtimeFactory.provideSupabaseRealtime((SupabaseClient) singletonCImpl.provideSupabaseClientProvider.get());

          case 182: // com.sysalin.tv.core.iptv.IptvCatalogRefresh 
          // Built over XtreamRepository; MainActivity reads it.
          return (T) new IptvCatalogRefresh((XtreamRepository) singletonCImpl.xtreamRepositoryProvider.get());

          case 183: // com.sysalin.tv.data.repository.SyncRepositoryImpl 
          // Postgrest and AuthManager; AccountViewModel reads it.
          return (T) new SyncRepositoryImpl((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get());

          case 184: // com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver 
          // The context, TmdbApi and the TMDB settings.
          return (T) new TmdbCollectionSourceResolver(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (TmdbApi) singletonCImpl.provideTmdbApiProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get());

          case 185: // com.sysalin.tv.core.trakt.TraktPublicListSourceResolver 
          // The context, TraktApi and TraktAuthService.
          return (T) new TraktPublicListSourceResolver(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get());

          case 186: // com.sysalin.tv.data.local.DeviceLocalPlayerPreferences 
          // The context only, unlike the per-profile player settings.
          return (T) new DeviceLocalPlayerPreferences(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 187: // com.sysalin.tv.core.runtime.AppRestarter 
          // The context only.
          return (T) new AppRestarter(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 188: // com.sysalin.tv.data.local.AmbientModeDataStore 
          // Factory and ProfileManager.
          return (T) new AmbientModeDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 189: // com.sysalin.tv.ui.screens.ambient.AmbientSlideLoader 
          // Seven arguments; requesting it builds the catalog repository and MetaPreviewEnricher
          // chains.
          return (T) new AmbientSlideLoader(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get(), (CatalogRepository) singletonCImpl.catalogRepositoryImplProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (MetaPreviewEnricher) singletonCImpl.metaPreviewEnricherProvider.get());

          case 190: // com.sysalin.tv.data.repository.CatalogRepositoryImpl 
          // The context, AddonApi, layout store and server catalog.
          return (T) new CatalogRepositoryImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), (AddonApi) singletonCImpl.provideAddonApiProvider.get(), (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get(), (ServerCatalog) singletonCImpl.serverCatalogProvider.get());

          case 191: // com.sysalin.tv.core.tmdb.MetaPreviewEnricher 
          // Both TMDB services and MDBListRepository (192).
          return (T) new MetaPreviewEnricher((TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get(), (MDBListRepository) singletonCImpl.mDBListRepositoryProvider.get());

          case 192: // com.sysalin.tv.data.repository.MDBListRepository 
          // The ratings client (193), MDBList settings, TmdbService and the context.
          return (T) new MDBListRepository((MdbListRatingsClient) singletonCImpl.mdbListRatingsClientProvider.get(), (MDBListSettingsDataStore) singletonCImpl.mDBListSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 193: // com.sysalin.tv.data.mdblist.MdbListRatingsClient 
          // Combines the Retrofit MDBListApi (194) with the MdbList api client (45), auth store
          // and Moshi.
          return (T) new MdbListRatingsClient((MDBListApi) singletonCImpl.provideMDBListApiProvider.get(), (MdbListApiClient) singletonCImpl.apiProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 194: // com.sysalin.tv.data.remote.api.MDBListApi 
          // Built on Retrofit 195.
          return (T) NetworkModule_ProvideMDBListApiFactory.provideMDBListApi((Retrofit) singletonCImpl.provideMDBListRetrofitProvider.get());

          case 195: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideMDBListRetrofitFactory.provideMDBListRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 196: // com.sysalin.tv.data.trailer.TrailerService 
          // Six arguments, including the TmdbApi directly and the YouTube extractor (199).
          return (T) new TrailerService((TrailerApi) singletonCImpl.provideTrailerApiProvider.get(), (TmdbApi) singletonCImpl.provideTmdbApiProvider.get(), (InAppYouTubeExtractor) singletonCImpl.inAppYouTubeExtractorProvider.get(), (TmdbSettingsDataStore) singletonCImpl.tmdbSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (TrailerSettingsDataStore) singletonCImpl.trailerSettingsDataStoreProvider.get());

          case 197: // com.sysalin.tv.data.remote.api.TrailerApi 
          // Built on Retrofit 198.
          return (T) NetworkModule_ProvideTrailerApiFactory.provideTrailerApi((Retrofit) singletonCImpl.provideTrailerRetrofitProvider.get());

          case 198: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideTrailerRetrofitFactory.provideTrailerRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 199: // com.sysalin.tv.data.trailer.InAppYouTubeExtractor 
          // No arguments; YouTubeStreamResolver, TrailerService and IptvNavViewModel share it.
          return (T) new InAppYouTubeExtractor();

          // An id from 100 to 199 with no case ends here.
          default: throw new AssertionError(id);
        }
      }

      // Builds the binding for provider ids 200 to 259.
      @SuppressWarnings("unchecked")
      private T get2() {
        switch (id) {
          case 200: // com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository
          // The Tapframe (201) and SeriesGraph (203) APIs.
          return (T) new ImdbEpisodeRatingsRepository((ImdbTapframeApi) singletonCImpl.provideImdbTapframeApiProvider.get(), (SeriesGraphApi) singletonCImpl.provideSeriesGraphApiProvider.get());

          case 201: // com.sysalin.tv.data.remote.api.ImdbTapframeApi
          return (T) NetworkModule_ProvideImdbTapframeApiFactory.provideImdbTapframeApi((Retrofit) singletonCImpl.provideImdbTapframeRetrofitProvider.get());

          case 202: // retrofit2.Retrofit
          // The general client and shared Moshi.
          return (T) NetworkModule_ProvideImdbTapframeRetrofitFactory.provideImdbTapframeRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 203: // com.sysalin.tv.data.remote.api.SeriesGraphApi
          return (T) NetworkModule_ProvideSeriesGraphApiFactory.provideSeriesGraphApi((Retrofit) singletonCImpl.provideSeriesGraphRetrofitProvider.get());

          case 204: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideSeriesGraphRetrofitFactory.provideSeriesGraphRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 205: // com.sysalin.tv.core.iptv.RetroCatalog
          // PanelApi and the session store.
          return (T) new RetroCatalog((PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 206: // com.sysalin.tv.core.iptv.FootballCatalog
          // PanelApi only.
          return (T) new FootballCatalog((PanelApi) singletonCImpl.panelApiProvider.get());

          case 207: // com.sysalin.tv.core.iptv.PaymentRepository
          // PanelApi and the session store.
          return (T) new PaymentRepository((PanelApi) singletonCImpl.panelApiProvider.get(), (IptvSessionStore) singletonCImpl.iptvSessionStoreProvider.get());

          case 208: { // com.sysalin.tv.data.repository.TraktCommentsService
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The context, TraktApi and TraktAuthService, the same trio TraktRelatedService takes.
            return (T) new TraktCommentsService(applicationContext, (TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get());
          }

          case 209: { // com.sysalin.tv.data.repository.TraktRelatedService
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            return (T) new TraktRelatedService(applicationContext, (TraktApi) singletonCImpl.provideTraktApiProvider.get(), (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get());
          }

          case 210: // com.sysalin.tv.data.simkl.SimklRelatedService
          // The Simkl API client and SimklIdResolver (168), the resolver SkipIntroRepository also
          // holds.
          return (T) new SimklRelatedService((SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get(), (SimklIdResolver) singletonCImpl.simklIdResolverProvider.get());

          case 211: // com.sysalin.tv.ui.screens.detail.MetaDetailsSessionState
          // No arguments; one shared instance for all details screens.
          return (T) new MetaDetailsSessionState();

          case 212: // com.sysalin.tv.data.mediaserver.ServerStreams
          // The media server repository and ServerMatcher (103), shared with ServerWatched.
          return (T) new ServerStreams((ServerRepository) singletonCImpl.repositoryProvider.get(), (ServerMatcher) singletonCImpl.serverMatcherProvider.get());

          case 213: { // com.sysalin.tv.core.torrent.TorrentSettings
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // TorrentModule builds it from the context.
            return (T) TorrentModule_ProvideTorrentSettingsFactory.provideTorrentSettings(applicationContext);
          }

          case 214: { // torrent service
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Reads TorrentSettings (213), so both torrent bindings exist after this case runs.
            return (T) TorrentModule_ProvideTorrentServiceFactory.provideTorrentService(applicationContext, (TorrentSettings) singletonCImpl.provideTorrentSettingsProvider.get());
          }

          case 215: { // com.sysalin.tv.data.repository.StreamRepositoryImpl
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Ten arguments; reached through streamRepositoryImplProvider and cached by
            // bindStreamRepositoryProvider.
            return (T) new StreamRepositoryImpl(applicationContext, (AddonApi) singletonCImpl.provideAddonApiProvider.get(), (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get(), (PluginManager) singletonCImpl.providePluginManagerProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get(), (DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get(), (DebridStreamPresentation) singletonCImpl.debridStreamPresentationProvider.get(), (LocalDebridAvailabilityService) singletonCImpl.localDebridAvailabilityServiceProvider.get(), (ServerStreams) singletonCImpl.serverStreamsProvider.get());
          }

          case 216: // com.sysalin.tv.core.debrid.DebridStreamPresentation
          // Debrid settings, stream badge settings and the formatter (217).
          return (T) new DebridStreamPresentation((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get(), (DebridStreamFormatter) singletonCImpl.debridStreamFormatterProvider.get());

          case 217: // com.sysalin.tv.core.debrid.DebridStreamFormatter
          // The formatter over the template engine (218).
          return (T) new DebridStreamFormatter((DebridStreamTemplateEngine) singletonCImpl.debridStreamTemplateEngineProvider.get());

          case 218: // com.sysalin.tv.core.debrid.DebridStreamTemplateEngine
          // No arguments.
          return (T) new DebridStreamTemplateEngine();

          case 219: // com.sysalin.tv.core.debrid.LocalDebridAvailabilityService
          // Debrid settings and LocalDebridService (220).
          return (T) new LocalDebridAvailabilityService((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (LocalDebridService) singletonCImpl.localDebridServiceProvider.get());

          case 220: // com.sysalin.tv.core.debrid.LocalDebridService
          // Torbox and Premiumize APIs; the result is also passed to DirectDebridResolver.
          return (T) new LocalDebridService((TorboxApi) singletonCImpl.provideTorboxApiProvider.get(), (PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get());

          case 221: { // com.sysalin.tv.data.repository.SubtitleRepositoryImpl
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The context, AddonApi and the concrete AddonRepositoryImpl; cached through
            // bindSubtitleRepositoryProvider.
            return (T) new SubtitleRepositoryImpl(applicationContext, (AddonApi) singletonCImpl.provideAddonApiProvider.get(), (AddonRepositoryImpl) singletonCImpl.addonRepositoryImplProvider.get());
          }

          case 222: // com.sysalin.tv.data.repository.ParentalGuideRepository
          // Wraps the API of id 223.
          return (T) new ParentalGuideRepository((ParentalGuideApi) singletonCImpl.provideParentalGuideApiProvider.get());

          case 223: // com.sysalin.tv.data.remote.api.ParentalGuideApi
          return (T) NetworkModule_ProvideParentalGuideApiFactory.provideParentalGuideApi((Retrofit) singletonCImpl.provideParentalGuideRetrofitProvider.get());

          case 224: // retrofit2.Retrofit
          // The general client and shared Moshi.
          return (T) NetworkModule_ProvideParentalGuideRetrofitFactory.provideParentalGuideRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 225: // com.sysalin.tv.data.local.StreamLinkCacheDataStore
          // Per-profile store; the four cases from here to the audio delay store share the
          // factory-plus-ProfileManager shape.
          return (T) new StreamLinkCacheDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 226: // com.sysalin.tv.data.local.BingeGroupCacheDataStore
          return (T) new BingeGroupCacheDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 227: // com.sysalin.tv.data.local.TrackPreferenceDataStore
          return (T) new TrackPreferenceDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 228: // com.sysalin.tv.data.local.AudioDelayRouteDataStore
          return (T) new AudioDelayRouteDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 229: // com.sysalin.tv.core.debrid.DirectDebridResolver
          // Debrid settings, the three provider resolvers and LocalDebridService.
          return (T) new DirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxDirectDebridResolver) singletonCImpl.torboxDirectDebridResolverProvider.get(), (RealDebridDirectDebridResolver) singletonCImpl.realDebridDirectDebridResolverProvider.get(), (PremiumizeDirectDebridResolver) singletonCImpl.premiumizeDirectDebridResolverProvider.get(), (LocalDebridService) singletonCImpl.localDebridServiceProvider.get());

          case 230: // com.sysalin.tv.core.debrid.TorboxDirectDebridResolver
          // Settings, TorboxApi and the file selector (231).
          return (T) new TorboxDirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (TorboxApi) singletonCImpl.provideTorboxApiProvider.get(), (TorboxFileSelector) singletonCImpl.torboxFileSelectorProvider.get());

          case 231: // com.sysalin.tv.core.debrid.TorboxFileSelector
          // No arguments.
          return (T) new TorboxFileSelector();

          case 232: // com.sysalin.tv.core.debrid.RealDebridDirectDebridResolver
          // Settings, RealDebridApi (233) and the file selector (235).
          return (T) new RealDebridDirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (RealDebridApi) singletonCImpl.provideRealDebridApiProvider.get(), (RealDebridFileSelector) singletonCImpl.realDebridFileSelectorProvider.get());

          case 233: // com.sysalin.tv.data.remote.api.RealDebridApi
          return (T) NetworkModule_ProvideRealDebridApiFactory.provideRealDebridApi((Retrofit) singletonCImpl.provideRealDebridRetrofitProvider.get());

          case 234: // retrofit2.Retrofit
          // The direct-debrid client (173) and shared Moshi.
          return (T) NetworkModule_ProvideRealDebridRetrofitFactory.provideRealDebridRetrofit((OkHttpClient) singletonCImpl.provideDirectDebridOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 235: // com.sysalin.tv.core.debrid.RealDebridFileSelector
          return (T) new RealDebridFileSelector();

          case 236: // com.sysalin.tv.core.debrid.PremiumizeDirectDebridResolver
          // Settings, PremiumizeApi and the file selector (237).
          return (T) new PremiumizeDirectDebridResolver((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (PremiumizeApi) singletonCImpl.providePremiumizeApiProvider.get(), (PremiumizeDirectDownloadFileSelector) singletonCImpl.premiumizeDirectDownloadFileSelectorProvider.get());

          case 237: // com.sysalin.tv.core.debrid.PremiumizeDirectDownloadFileSelector
          return (T) new PremiumizeDirectDownloadFileSelector();

          case 238: // com.sysalin.tv.core.streams.YouTubeStreamResolver
          // Built over the same extractor (199) TrailerService uses.
          return (T) new YouTubeStreamResolver((InAppYouTubeExtractor) singletonCImpl.inAppYouTubeExtractorProvider.get());

          case 239: // com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
          // Settings and the resolver of id 229.
          return (T) new DirectDebridStreamPreparer((DebridSettingsDataStore) singletonCImpl.debridSettingsDataStoreProvider.get(), (DirectDebridResolver) singletonCImpl.directDebridResolverProvider.get());

          case 240: // com.sysalin.tv.core.streams.StreamBadgePresentation
          // Stream badge settings only.
          return (T) new StreamBadgePresentation((StreamBadgeSettingsDataStore) singletonCImpl.streamBadgeSettingsDataStoreProvider.get());

          case 241: // com.sysalin.tv.data.repository.PlaybackIssueReportRepository
          // Wraps the PlaybackIssueReportApi of id 242.
          return (T) new PlaybackIssueReportRepository((PlaybackIssueReportApi) singletonCImpl.providePlaybackIssueReportApiProvider.get());

          case 242: // com.sysalin.tv.data.remote.api.PlaybackIssueReportApi
          // Shares the reports Retrofit of id 25 with the auth diagnostic API.
          return (T) NetworkModule_ProvidePlaybackIssueReportApiFactory.providePlaybackIssueReportApi((Retrofit) singletonCImpl.providePlaybackReportsRetrofitProvider.get());

          case 243: { // com.sysalin.tv.core.player.SubtitleFileCache
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // Uses the permissive addon client (38), not the general one.
            return (T) new SubtitleFileCache(applicationContext, (OkHttpClient) singletonCImpl.provideAddonPermissiveOkHttpClientProvider.get());
          }

          case 244: // com.sysalin.tv.data.mediaserver.ServerPlayback
          // The media server repository only.
          return (T) new ServerPlayback((ServerRepository) singletonCImpl.repositoryProvider.get());

          case 245: // com.sysalin.tv.data.local.DiscoverSelectionDataStore
          return (T) new DiscoverSelectionDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 246: // com.sysalin.tv.data.local.SearchHistoryDataStore
          return (T) new SearchHistoryDataStore((ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 247: // com.sysalin.tv.data.remote.ServerDiscoveryService
          // No arguments.
          return (T) new ServerDiscoveryService();

          case 248: { // com.sysalin.tv.data.repository.SupportersRepository
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The context and SupportersApi (249).
            return (T) new SupportersRepository(applicationContext, (SupportersApi) singletonCImpl.provideSupportersApiProvider.get());
          }

          case 249: // com.sysalin.tv.data.remote.api.SupportersApi
          return (T) NetworkModule_ProvideSupportersApiFactory.provideSupportersApi((Retrofit) singletonCImpl.provideSupportersRetrofitProvider.get());

          case 250: // retrofit2.Retrofit
          // The general client and shared Moshi.
          return (T) NetworkModule_ProvideSupportersRetrofitFactory.provideSupportersRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 251: // com.sysalin.tv.data.repository.SponsorsRepository
          // No arguments.
          return (T) new SponsorsRepository();

          case 252: { // com.sysalin.tv.data.repository.GitHubContributorsRepository
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The base URL String comes from id 255, cast from the raw provider.
            return (T) new GitHubContributorsRepository(applicationContext, (UniqueContributionsApi) singletonCImpl.provideUniqueContributionsApiProvider.get(), (String) singletonCImpl.provideUniqueContributionsBaseUrlProvider.get());
          }

          case 253: // com.sysalin.tv.data.remote.api.UniqueContributionsApi
          return (T) NetworkModule_ProvideUniqueContributionsApiFactory.provideUniqueContributionsApi((Retrofit) singletonCImpl.provideUniqueContributionsRetrofitProvider.get());

          case 254: // retrofit2.Retrofit
          return (T) NetworkModule_ProvideUniqueContributionsRetrofitFactory.provideUniqueContributionsRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 255: // java.lang.String
          // A plain String binding; GitHubContributorsRepository reads it.
          return (T) NetworkModule_ProvideUniqueContributionsBaseUrlFactory.provideUniqueContributionsBaseUrl();

          case 256: // com.sysalin.tv.data.repository.MembershipOverviewRepository
          // AuthManager and the remote source (257).
          return (T) new MembershipOverviewRepository((AuthManager) singletonCImpl.authManagerProvider.get(), (MembershipOverviewRemoteDataSource) singletonCImpl.membershipOverviewRemoteDataSourceProvider.get());

          case 257: // com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource
          // Postgrest only.
          return (T) new MembershipOverviewRemoteDataSource((Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get());

          case 258: { // com.sysalin.tv.launcher.AppIconManager
            Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            Preconditions.checkNotNullFromProvides(applicationContext);
            // The context only.
            return (T) new AppIconManager(applicationContext);
          }

          case 259: // com.sysalin.tv.core.tracking.TrackingSourceController
          // Ten arguments, including StartupSyncService (id 0); the first request for this
          // controller builds the whole startup sync chain if it does not exist yet.
          return (T) new TrackingSourceController((TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get(), (TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get(), (TrackingLibraryProviderRegistry) singletonCImpl.trackingLibraryProviderRegistryProvider.get(), (StartupSyncService) singletonCImpl.startupSyncServiceProvider.get(), (WatchedItemsPreferences) singletonCImpl.watchedItemsPreferencesProvider.get(), (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get(), (WatchedItemsSyncService) singletonCImpl.watchedItemsSyncServiceProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (ContinueWatchingEnrichmentCache) singletonCImpl.continueWatchingEnrichmentCacheProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          // An id of 200 or more with no case ends here; ids 200 to 259 each have one.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
