package com.sysalin.tv;

import com.google.common.collect.ImmutableSet;
import com.sysalin.tv.core.di.MdbListModule_CredentialStoreFactory;
import com.sysalin.tv.core.di.MediaServerModule_CredentialStoreFactory;
import com.sysalin.tv.core.iptv.IptvContinueSync;
import com.sysalin.tv.core.iptv.IptvFavorites;
import com.sysalin.tv.core.iptv.IptvSessionStore;
import com.sysalin.tv.core.iptv.PanelApi;
import com.sysalin.tv.core.iptv.PanelUiSettings;
import com.sysalin.tv.core.iptv.XtreamRepository;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore;
import com.sysalin.tv.core.sync.StartupSyncService;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager;
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelSyncService;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.ImagePerformancePreferences;
import com.sysalin.tv.data.local.SentrySettingsDataStore;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mediaserver.ServerRepository;
import com.sysalin.tv.data.mediaserver.ServerUserStateProjection;
import com.sysalin.tv.data.simkl.SimklAnimeIdPreferenceHolder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Set;

public final class DaggerSysalinApplication_HiltComponents_SingletonC {

  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {
    Provider ambientModeDataStoreProvider;
    Provider ambientSlideLoaderProvider;
    Provider androidTvChannelSyncServiceProvider;
    Provider apkDownloaderProvider;
    Provider appOnboardingDataStoreProvider;
    Provider appRestarterProvider;
    Provider avatarRepositoryProvider;
    Provider bindStreamRepositoryProvider;
    Provider bindSubtitleRepositoryProvider;
    Provider catalogRepositoryImplProvider;
    Provider cloudLibraryPlaybackProgressStoreProvider;
    Provider cloudLibraryPlaybackSessionStoreProvider;
    Provider cloudLibraryRepositoryProvider;
    Provider debridStreamFormatterProvider;
    Provider debridStreamPresentationProvider;
    Provider debridStreamTemplateEngineProvider;
    Provider debugSettingsDataStoreProvider;
    Provider deviceLocalPlayerPreferencesProvider;
    Provider deviceSessionRegistrationProvider;
    Provider episodeShufflePlaybackProvider;
    Provider episodeShuffleProvider;
    Provider episodeShuffleStoreProvider;
    Provider experienceModeDataStoreProvider;
    Provider externalPlaybackTrackerProvider;
    Provider footballCatalogProvider;
    Provider imdbEpisodeRatingsRepositoryProvider;
    Provider inAppYouTubeExtractorProvider;
    Provider iptvCatalogRefreshProvider;
    Provider iptvContinueSyncProvider;
    Provider localDebridAvailabilityServiceProvider;
    Provider localDebridServiceProvider;
    Provider mDBListRepositoryProvider;
    Provider mdbListRatingsClientProvider;
    Provider memberAccessDataStoreProvider;
    Provider memberAccessRemoteDataSourceProvider;
    Provider memberAccessRepositoryProvider;
    Provider memberCatalogStorageProvider;
    Provider metaDetailsSessionStateProvider;
    Provider metaPreviewEnricherProvider;
    Provider panelApiProvider;
    Provider panelUiSettingsProvider;
    Provider partyApiProvider;
    Provider partyRepositoryProvider;
    Provider paymentRepositoryProvider;
    Provider playerSettingsDataStoreProvider;
    Provider premiumizeCloudLibraryProviderApiProvider;
    Provider profileBackgroundRepositoryProvider;
    Provider provideAniSkipApiProvider;
    Provider provideAniSkipRetrofitProvider;
    Provider provideAnimeSkipApiProvider;
    Provider provideAnimeSkipGqlRetrofitProvider;
    Provider provideDirectDebridOkHttpClientProvider;
    Provider provideGitHubReleaseApiProvider;
    Provider provideGitHubRetrofitProvider;
    Provider provideImdbTapframeApiProvider;
    Provider provideImdbTapframeRetrofitProvider;
    Provider provideIntroDbApiProvider;
    Provider provideIntroDbRetrofitProvider;
    Provider provideMDBListApiProvider;
    Provider provideMDBListRetrofitProvider;
    Provider providePremiumizeApiProvider;
    Provider providePremiumizeRetrofitProvider;
    Provider provideSeriesGraphApiProvider;
    Provider provideSeriesGraphRetrofitProvider;
    Provider provideSupabaseRealtimeProvider;
    Provider provideSupabaseStorageProvider;
    Provider provideTorboxApiProvider;
    Provider provideTorboxRetrofitProvider;
    Provider provideTorrentServiceProvider;
    Provider provideTorrentSettingsProvider;
    Provider provideTrailerApiProvider;
    Provider provideTrailerRetrofitProvider;
    Provider retroCatalogProvider;
    Provider serverStreamsProvider;
    Provider simklIdResolverProvider;
    Provider simklRelatedServiceProvider;
    Provider simklTrackingProvider;
    Provider simklTrackingScrobblerProvider;
    Provider skipIntroRepositoryProvider;
    Provider streamBadgeSettingsDataStoreProvider;
    Provider streamRepositoryImplProvider;
    Provider subtitleRepositoryImplProvider;
    Provider syncRepositoryImplProvider;
    Provider themeDataStoreProvider;
    Provider tmdbCollectionSourceResolverProvider;
    Provider torboxCloudLibraryProviderApiProvider;
    Provider trackingProgressRefreshCoordinatorProvider;
    Provider trackingProviderRegistryProvider;
    Provider trackingScrobbleCoordinatorProvider;
    Provider trailerPlayerPoolProvider;
    Provider trailerServiceProvider;
    Provider trailerSettingsDataStoreProvider;
    Provider traktCommentsServiceProvider;
    Provider traktPublicListSourceResolverProvider;
    Provider traktRelatedServiceProvider;
    Provider traktScrobbleServiceProvider;
    Provider traktTrackingProvider;
    Provider traktTrackingScrobblerProvider;
    Provider updateDownloadStoreProvider;
    Provider updatePreferencesProvider;
    Provider updateRepositoryProvider;
    private final SingletonCImpl singletonCImpl = this;

    // Each binding is a scoped provider backed by a SwitchingProvider case id.
    private void initialize6(ApplicationContextModule module) {
      // Wrapping each SwitchingProvider in DoubleCheck.provider makes the binding a lazily built
      // singleton: the case id is resolved on the first get(), and every later get() returns that
      // same instance for the life of this component.
      this.panelApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 125));
      this.themeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 126));
      this.trailerSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 127));
      this.streamBadgeSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 128));
      this.panelUiSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 124));
      this.iptvContinueSyncProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 129));
      // The GitHub Retrofit binding (case 132) is assigned before the release API binding (case
      // 131), and both come before the update repository (case 130). Within each initializeN block
      // a binding is assigned before any binding assigned after it that could read its field, so
      // keep that order when inserting new lines.
      this.provideGitHubRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 132));
      this.provideGitHubReleaseApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 131));
      this.updateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 130));
      this.updatePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 133));
      this.apkDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 135));
      this.updateDownloadStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 134));
      this.experienceModeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 136));
      this.debugSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 138));
      this.memberAccessRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 139));
      this.memberAccessDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 140));
      this.memberAccessRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 137));
      this.trackingProgressRefreshCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 141));
      this.deviceSessionRegistrationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 142));
      this.appOnboardingDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 143));
      // The Supabase storage and member catalog storage bindings are assigned before the avatar
      // repository binding (case 144), which comes after them in this block.
      this.provideSupabaseStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 145));
      this.memberCatalogStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 146));
      this.avatarRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 144));
      this.profileBackgroundRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 147));
      // The player settings binding (case 149) is set here and the trailer player pool (case 148)
      // is set at the start of initialize7. The initializeN methods therefore have to run in
      // numeric order, or a later get() could read a field that is still null.
      this.playerSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 149));
    }

    /**
     * Continues the scoped assignments from initialize6. Scrobble services and scrobblers are
     * assigned before the tracking providers, and those before the registry and coordinator (cases
     * 155 → 154 → 153 → 152 → 151).
     */
    private void initialize7(ApplicationContextModule module) {
      this.trailerPlayerPoolProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 148));
      this.traktScrobbleServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 155));
      this.traktTrackingScrobblerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 154));
      this.traktTrackingProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 153));
      this.simklTrackingScrobblerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 157));
      this.simklTrackingProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 156));
      this.trackingProviderRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 152));
      this.trackingScrobbleCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 151));
      this.episodeShuffleStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 159));
      this.episodeShuffleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 160));
      this.episodeShufflePlaybackProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 158));
      // Each Retrofit binding is assigned just before the API binding that follows it, for
      // IntroDb, AniSkip and AnimeSkip. The skip intro repository (case 161) is assigned only
      // after all three, and after the Simkl id resolver.
      this.provideIntroDbRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 163));
      this.provideIntroDbApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 162));
      this.provideAniSkipRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 165));
      this.provideAniSkipApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 164));
      this.provideAnimeSkipGqlRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 167));
      this.provideAnimeSkipApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 166));
      this.simklIdResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 168));
      this.skipIntroRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 161));
      // The direct debrid OkHttp client (case 173) comes first, then the Torbox Retrofit and API
      // bindings, then the Torbox cloud library binding (cases 172 → 171 → 170).
      this.provideDirectDebridOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 173));
      this.provideTorboxRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 172));
      this.provideTorboxApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 171));
      this.torboxCloudLibraryProviderApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 170));
      this.providePremiumizeRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 176));
      this.providePremiumizeApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 175));
    }

    /**
     * The Premiumize chain started in initialize7 ends here. The cloud library repository (case
     * 169) is assigned only after both the Torbox and Premiumize library bindings, and the
     * external playback tracker (case 150) comes after the cloud library stores.
     */
    private void initialize8(ApplicationContextModule module) {
      this.premiumizeCloudLibraryProviderApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 174));
      this.cloudLibraryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 169));
      this.cloudLibraryPlaybackProgressStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 177));
      this.cloudLibraryPlaybackSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 178));
      this.externalPlaybackTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 150));
      this.partyApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 180));
      this.provideSupabaseRealtimeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 181));
      // The party repository (case 179) is assigned after the party API and Supabase realtime
      // bindings (cases 180 and 181).
      this.partyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 179));
      this.iptvCatalogRefreshProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 182));
      this.syncRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 183));
      this.tmdbCollectionSourceResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 184));
      this.traktPublicListSourceResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 185));
      this.deviceLocalPlayerPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 186));
      this.appRestarterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 187));
      this.ambientModeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 188));
      this.catalogRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 190));
      // MDBList bindings run Retrofit → API → ratings client → repository → preview enricher →
      // ambient slide loader (cases 195 down to 189). Reordering these lines would break that
      // sequence.
      this.provideMDBListRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 195));
      this.provideMDBListApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 194));
      this.mdbListRatingsClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 193));
      this.mDBListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 192));
      this.metaPreviewEnricherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 191));
      this.ambientSlideLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 189));
      this.provideTrailerRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 198));
      this.provideTrailerApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 197));
      this.inAppYouTubeExtractorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 199));
    }

    /**
     * The trailer service (case 196) is assigned first here because the trailer Retrofit, trailer
     * API and YouTube extractor bindings it follows were assigned at the end of initialize8.
     */
    private void initialize9(ApplicationContextModule module) {
      this.trailerServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 196));
      this.provideImdbTapframeRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 202));
      this.provideImdbTapframeApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 201));
      this.provideSeriesGraphRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 204));
      this.provideSeriesGraphApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 203));
      // The IMDb episode ratings repository (case 200) is assigned after both the Tapframe and
      // series graph Retrofit/API pairs.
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
      this.provideTorrentServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 214));
      // The debrid template engine, formatter and presentation bindings are assigned in that order
      // (cases 218 → 217 → 216). The local debrid service (case 220) is assigned before the
      // availability service (case 219).
      this.debridStreamTemplateEngineProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 218));
      this.debridStreamFormatterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 217));
      this.debridStreamPresentationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 216));
      this.localDebridServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 220));
      this.localDebridAvailabilityServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 219));
      // The unscoped impl providers are kept alongside their scoped bindings.
      this.streamRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 215);
      this.bindStreamRepositoryProvider = DoubleCheck.provider(streamRepositoryImplProvider);
      // Same split as the stream repository: the raw subtitle impl provider is unscoped, and
      // bindSubtitleRepositoryProvider is the single cached instance of it.
      this.subtitleRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 221);
      this.bindSubtitleRepositoryProvider = DoubleCheck.provider(subtitleRepositoryImplProvider);
    }

    /**
     * Injects members into the application object one field at a time, pulling each from its
     * provider. Each get() builds that dependency on first use, so this call also triggers
     * construction of the services and stores listed here. The same instance is returned so calls
     * can be chained.
     */
    private SysalinApplication injectSysalinApplication2(SysalinApplication instance) {
      SysalinApplication_MembersInjector.injectStartupSyncService(instance, (StartupSyncService) startupSyncServiceProvider.get());
      SysalinApplication_MembersInjector.injectAndroidTvChannelSyncService(instance, (AndroidTvChannelSyncService) androidTvChannelSyncServiceProvider.get());
      SysalinApplication_MembersInjector.injectSentrySettingsDataStore(instance, (SentrySettingsDataStore) sentrySettingsDataStoreProvider.get());
      SysalinApplication_MembersInjector.injectImagePerformancePreferences(instance, (ImagePerformancePreferences) imagePerformancePreferencesProvider.get());
      SysalinApplication_MembersInjector.injectSimklAnimeIdPreferenceHolder(instance, (SimklAnimeIdPreferenceHolder) simklAnimeIdPreferenceHolderProvider.get());
      SysalinApplication_MembersInjector.injectServerUserStateProjection(instance, (ServerUserStateProjection) serverUserStateProjectionProvider.get());
      SysalinApplication_MembersInjector.injectIptvFavorites(instance, (IptvFavorites) iptvFavoritesProvider.get());
      SysalinApplication_MembersInjector.injectXtreamRepository(instance, (XtreamRepository) xtreamRepositoryProvider.get());
      // The panel UI settings binding is assigned in initialize6. That method therefore has to
      // have run before the application is injected, or this get() hits a null field.
      SysalinApplication_MembersInjector.injectPanelUiSettings(instance, (PanelUiSettings) panelUiSettingsProvider.get());
      return instance;
    }

    @Override
    public void injectSysalinApplication(SysalinApplication sysalinApplication) {
      injectSysalinApplication2(sysalinApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Always returns an empty immutable set, so no Boolean value is contributed for this
      // setting.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder bound to this singleton component. The retained components
      // it creates share the singleton-scoped instances above.
      return new ActivityRetainedCBuilder(singletonCImpl, 0);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new service component builder bound to this singleton component, as
      // with the retained builder.
      return new ServiceCBuilder(singletonCImpl, 0);
    }

    @Override
    public IptvSessionStore sessionStore() {
      return (IptvSessionStore) iptvSessionStoreProvider.get();
    }

    @Override
    public IptvContinueSync continueSync() {
      // Returns the same scoped IptvContinueSync instance every time, since its provider is
      // DoubleCheck-wrapped in initialize6.
      return (IptvContinueSync) iptvContinueSyncProvider.get();
    }

    /**
     * Not cached: each call runs the MdbList module factory again on the shared MdbListAuthStore,
     * so two calls may return different ProfileScopedCredentialStore objects.
     */
    public ProfileScopedCredentialStore credentialStore() {
      return MdbListModule_CredentialStoreFactory.credentialStore((MdbListAuthStore) authStoreProvider.get());
    }

    /**
     * Same pattern as credentialStore(), but built from the ServerRepository through the media
     * server module factory. The two credential store methods draw on different sources and are
     * not interchangeable.
     */
    public ProfileScopedCredentialStore credentialStore2() {
      return MediaServerModule_CredentialStoreFactory.credentialStore((ServerRepository) repositoryProvider.get());
    }

    @Override
    public AndroidTvChannelSyncService channelSyncService() {
      // Returns the same scoped AndroidTvChannelSyncService that is injected into the application,
      // so both paths share one instance.
      return (AndroidTvChannelSyncService) androidTvChannelSyncServiceProvider.get();
    }

    @Override
    public PanelApi panelApi() {
      // Returns the scoped PanelApi, created on first use from case 125.
      return (PanelApi) panelApiProvider.get();
    }

    @Override
    public ProfileManager profileManager() {
      return (ProfileManager) profileManagerProvider.get();
    }

    @Override
    public AndroidTvChannelManager channelManager() {
      return (AndroidTvChannelManager) androidTvChannelManagerProvider.get();
    }

    @Override
    public ContinueWatchingEnrichmentCache cwEnrichmentCache() {
      return (ContinueWatchingEnrichmentCache) continueWatchingEnrichmentCacheProvider.get();
    }
  }
}
