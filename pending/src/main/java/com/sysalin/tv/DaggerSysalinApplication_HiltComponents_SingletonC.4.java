package com.sysalin.tv;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.tracing.Trace;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Objects;

/**
 * The outer class only groups the component implementations and builders. Every instance state
 * lives in the nested classes.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {

  public static final class ViewModelCBuilder implements SysalinApplication_HiltComponents.ViewModelC.Builder {
    /**
     * The parent components are held so that the built component can delegate to them. The builder
     * does not create them.
     */
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * The constructor is private, so only code inside this outer class can create a builder. That
     * guarantees the parent components are always supplied.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with a NullPointerException at the setter, so null never reaches
      // build().
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same rule as the handle: a null lifecycle is rejected right away rather than stored.
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ViewModelC build() {
      // build() throws if savedStateHandle(...) was never called, so both setters must be called
      // before build(). A second call to a setter replaces the earlier value without complaint.
      Trace.checkBuilderRequirement(SavedStateHandle.class, savedStateHandle);
      // The same requirement applies to the lifecycle. A builder that is missing either value
      // never produces a ViewModelC.
      Trace.checkBuilderRequirement(ViewModelLifecycle.class, viewModelLifecycle);
      // The new ViewModelC gets the same singleton and activity-retained instances this builder
      // was created with. Its bindings therefore resolve against those parent components.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  public static final class ViewCBuilder implements SysalinApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity component is held alongside the others because a ViewC sits beneath an
     * activity.
     */
    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * The constructor is private for the same reason: a ViewCBuilder is always tied to existing
     * parent components.
     */
    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null View is rejected at the setter, so build() only ever sees a View that was actually
      // set.
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public SysalinApplication_HiltComponents.ViewC build() {
      // build() throws if view(...) was never called.
      Trace.checkBuilderRequirement(View.class, view);
      // The child component receives all three parent components, so its bindings can reach
      // singleton, activity-retained and activity-scoped objects.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  public static final class ViewCImpl extends SysalinApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference, kept the same way as in the other component implementations.
     */
    private final ViewCImpl viewCImpl = this;

    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * This is the application-wide component. Its providers hold singletons that live as long as
   * this instance does.
   */
  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {
    /**
     * The module is kept so that bindings needing the application context can get it after
     * construction.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * The provider factories receive this self-reference so that each binding can reach the other
     * provider fields of the same component. All bindings therefore share one set of singletons.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * These fields are package-private and raw-typed so that SwitchingProvider and the child
     * components can read them directly. Each one is null until its initialize method has run.
     */
    Provider accountLocalDataResetServiceProvider;
    Provider addonPreferencesProvider;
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
    Provider apiProvider;
    Provider apkDownloaderProvider;
    Provider appIconManagerProvider;
    Provider appOnboardingDataStoreProvider;
    Provider appRestarterProvider;
    Provider audioDelayRouteDataStoreProvider;
    Provider authDiagnosticReportRepositoryProvider;
    Provider authManagerProvider;
    Provider authProvider;
    Provider authSessionNoticeDataStoreProvider;
    Provider authStoreProvider;
    Provider avatarRepositoryProvider;
    Provider bindSimklSyncRemoteProvider;
    Provider bindStreamRepositoryProvider;
    Provider bindSubtitleRepositoryProvider;
    Provider bingeGroupCacheDataStoreProvider;
    Provider catalogRepositoryImplProvider;
    Provider cloudLibraryPlaybackProgressStoreProvider;
    Provider cloudLibraryPlaybackSessionStoreProvider;
    Provider cloudLibraryRepositoryProvider;
    Provider collectionSyncServiceProvider;
    Provider collectionsDataStoreProvider;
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
    Provider panelUiSettingsProvider;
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
    Provider profileDataStoreFactoryProvider;
    Provider profileDataStoreProvider;
    Provider profileLockStateDataStoreProvider;
    Provider profileManagerProvider;
    Provider profileSettingsSyncServiceProvider;
    Provider profileSyncServiceProvider;
    Provider programBuilderProvider;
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
    Provider provideMoshiProvider;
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
    Provider provideUniqueContributionsBaseUrlProvider;
    Provider provideUniqueContributionsRetrofitProvider;
    Provider providerCredentialSyncServiceProvider;
    Provider realDebridDirectDebridResolverProvider;
    Provider realDebridFileSelectorProvider;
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
    Provider streamRepositoryImplProvider;
    Provider subtitleFileCacheProvider;
    Provider subtitleRepositoryImplProvider;
    Provider supabaseLibrarySyncRemoteDataSourceProvider;
    Provider supportersRepositoryProvider;
    Provider syncClientIdentityProvider;
    Provider syncRepositoryImplProvider;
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
    Provider trackingHistoryWriterRegistryProvider;
    Provider trackingLibraryProviderRegistryProvider;
    Provider trackingProgressProviderRegistryProvider;
    Provider trackingProgressRefreshCoordinatorProvider;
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
     * All initialize methods run in the constructor, in a fixed sequence, before the component can
     * be used. A provider field that none of them assigns stays null, so the first get() on it
     * throws a NullPointerException rather than failing at build time. Splitting the work across
     * several methods only keeps each method small. The order matters just for a field that is
     * assigned twice.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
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
      initialize11(applicationContextModuleParam);
    }

    // Each SwitchingProvider id selects the binding it creates; DoubleCheck makes it a lazy singleton.
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The id passed to each SwitchingProvider, not the line's position, picks which binding it
      // builds, which is why the ids run out of order here (5, 4, 3, 2, then 6).
      // DoubleCheck.provider wraps each one so the binding is created at most once per
      // SingletonCImpl, on the first get(), and every later get() returns that same instance.
      // Construction is lazy, so assigning a field here creates nothing yet. A provider reads the
      // other provider fields only when its get() runs. Every field it needs must therefore be
      // assigned before anything calls get(), which holds as long as no get() is called inside the
      // initialize methods.
      this.serverConfigurationStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      this.provideActiveServerConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      this.provideSupabaseClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.provideSupabaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.provideSupabasePostgrestProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.provideCustomServerAuthHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.authSessionNoticeDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      this.profileDataStoreFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      this.profileDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      this.profileLockStateDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.androidMdbListAuthPersistenceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      this.authStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.androidServerPersistenceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.syncClientIdentityProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.androidSimklAuthStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.tvChannelPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      this.androidTvChannelManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      this.accountLocalDataResetServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      this.providePlaybackReportsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      this.provideAuthDiagnosticReportApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.authDiagnosticReportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      // authManagerProvider uses id 1 and is assigned last in this method. Because get() is lazy,
      // moving this line earlier would not by itself break resolution. Calling get() on any
      // provider here would, if that binding reads a field that is not yet assigned.
      this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
    }
  }
}
