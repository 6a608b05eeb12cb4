package com.sysalin.tv;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the application-wide dependency graph. Each binding is reached through a Provider field,
 * and the bindings are built only when first asked for.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {

  /**
   * Singleton-scoped implementation. Every binding assigned below through DoubleCheck lives as
   * long as this object, so one instance of each is shared across the whole application.
   */
  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {

    /**
     * Handed to every SwitchingProvider so it can read the other Provider fields when it builds an
     * object. Those fields must be assigned before any provider's get() runs, or the lookup finds
     * null.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Fields are package-private rather than private so the providers holding singletonCImpl can
     * read them directly.
     */
    Provider addonPreferencesProvider;

    Provider addonRepositoryImplProvider;

    Provider addonSyncServiceProvider;

    Provider androidMdbListSyncStorageProvider;

    Provider androidSimklSyncStorageProvider;

    Provider animeSkipSettingsDataStoreProvider;

    Provider apiProvider;

    Provider appIconManagerProvider;

    Provider audioDelayRouteDataStoreProvider;

    Provider authProvider;

    Provider bindSimklSyncRemoteProvider;

    Provider bingeGroupCacheDataStoreProvider;

    Provider collectionSyncServiceProvider;

    Provider collectionsDataStoreProvider;

    Provider configurationProvider;

    Provider continueWatchingEnrichmentCacheProvider;

    Provider debridSettingsDataStoreProvider;

    Provider directDebridResolverProvider;

    Provider directDebridStreamPreparerProvider;

    Provider discoverSelectionDataStoreProvider;

    Provider externalExtensionLoaderProvider;

    Provider externalExtensionRunnerProvider;

    Provider externalExtractorRegistryProvider;

    Provider externalRepoParserProvider;

    Provider gitHubContributorsRepositoryProvider;

    Provider homeCatalogSettingsSyncServiceProvider;

    Provider httpProvider;

    Provider layoutPreferenceDataStoreProvider;

    Provider libraryPreferencesProvider;

    Provider librarySyncServiceProvider;

    Provider mDBListSettingsDataStoreProvider;

    Provider mdbListHistoryServiceProvider;

    Provider mdbListScrobbleServiceProvider;

    Provider mdbListTrackingHistoryWriterProvider;

    Provider mdbListTrackingProgressProvider;

    Provider mediaServerSyncServiceProvider;

    Provider membershipOverviewRemoteDataSourceProvider;

    Provider membershipOverviewRepositoryProvider;

    Provider metaRepositoryImplProvider;

    Provider parentalGuideRepositoryProvider;

    Provider playbackIssueReportRepositoryProvider;

    Provider pluginDataStoreProvider;

    Provider pluginSyncServiceProvider;

    Provider premiumizeDirectDebridResolverProvider;

    Provider premiumizeDirectDownloadFileSelectorProvider;

    Provider profileManagerProvider;

    Provider provideAddonApiProvider;

    Provider provideAddonPermissiveOkHttpClientProvider;

    Provider provideParentalGuideApiProvider;

    Provider provideParentalGuideRetrofitProvider;

    Provider providePlaybackIssueReportApiProvider;

    Provider provideRealDebridApiProvider;

    Provider provideRealDebridRetrofitProvider;

    Provider provideRetrofitProvider;

    Provider provideSimklApiClientProvider;

    Provider provideSimklApiConfigurationProvider;

    Provider provideSimklOkHttpClientProvider;

    Provider provideSupportersApiProvider;

    Provider provideSupportersRetrofitProvider;

    Provider provideTmdbApiProvider;

    Provider provideTmdbRetrofitProvider;

    Provider provideTraktApiProvider;

    Provider provideTraktOkHttpClientProvider;

    Provider provideTraktRetrofitProvider;

    Provider provideUniqueContributionsApiProvider;

    Provider provideUniqueContributionsBaseUrlProvider;

    Provider provideUniqueContributionsRetrofitProvider;

    Provider realDebridDirectDebridResolverProvider;

    Provider realDebridFileSelectorProvider;

    Provider searchHistoryDataStoreProvider;

    Provider serverCatalogProvider;

    Provider serverDiscoveryServiceProvider;

    Provider serverPlaybackProvider;

    Provider simklApiSyncRemoteProvider;

    Provider simklAuthRepositoryProvider;

    Provider simklSyncRepositoryProvider;

    Provider simklTrackingProgressProvider;

    Provider sponsorsRepositoryProvider;

    Provider streamBadgePresentationProvider;

    Provider streamLinkCacheDataStoreProvider;

    Provider subtitleFileCacheProvider;

    Provider supabaseLibrarySyncRemoteDataSourceProvider;

    Provider supportersRepositoryProvider;

    Provider syncRepositoryProvider;

    Provider tmdbServiceProvider;

    Provider torboxDirectDebridResolverProvider;

    Provider torboxFileSelectorProvider;

    Provider trackPreferenceDataStoreProvider;

    Provider trackingProgressProviderRegistryProvider;

    Provider trackingSourceControllerProvider;

    Provider traktAuthDataStoreProvider;

    Provider traktAuthServiceProvider;

    Provider traktEpisodeMappingServiceProvider;

    Provider traktProgressServiceProvider;

    Provider traktSettingsDataStoreProvider;

    Provider traktTrackingProgressProvider;

    Provider watchProgressPreferencesProvider;

    Provider watchProgressSyncServiceProvider;

    Provider watchStateMutationStoreProvider;

    Provider watchedSeriesStateHolderProvider;

    Provider youTubeStreamResolverProvider;

    /**
     * The numbers passed to SwitchingProvider are keys that select which binding to build. They
     * are not in field or line order, and two fields must never share a key unless they are meant
     * to build the same binding. Order inside this method does not matter because construction is
     * deferred until get().
     */
    private void initialize10(final ApplicationContextModule applicationContextModuleParam) {
      // A dependency can be wired before the object that uses it (key 224 before 223 here) or
      // after it. Both work because nothing is constructed until the first get().
      this.provideParentalGuideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 224));
      this.provideParentalGuideApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 223));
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
      this.realDebridDirectDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 232));
      this.premiumizeDirectDownloadFileSelectorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 237));
      this.premiumizeDirectDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 236));
      // Assigned after the provider-specific resolvers above. Because creation is lazy, it would
      // still resolve correctly if moved earlier within these initialize methods.
      this.directDebridResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 229));
      this.youTubeStreamResolverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 238));
      this.directDebridStreamPreparerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 239));
      this.streamBadgePresentationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 240));
      this.providePlaybackIssueReportApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 242));
      this.playbackIssueReportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 241));
      this.subtitleFileCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 243));
      this.serverPlaybackProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 244));
      this.discoverSelectionDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 245));
      this.searchHistoryDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 246));
    }

    /**
     * Takes the module parameter like the other initializeN methods, although its body does not
     * use it. Keep the signature uniform so all of them can be called in sequence with the same
     * argument.
     */
    private void initialize11(final ApplicationContextModule applicationContextModuleParam) {
      this.serverDiscoveryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 247));
      this.provideSupportersRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 250));
      this.provideSupportersApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 249));
      this.supportersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 248));
      this.sponsorsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 251));
      this.provideUniqueContributionsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 254));
      this.provideUniqueContributionsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 253));
      // Key 255 comes after 254 and 253 even though this field is listed between them. Key values
      // are independent of position, so add new bindings with a fresh key rather than renumbering.
      this.provideUniqueContributionsBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 255));
      this.gitHubContributorsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 252));
      this.membershipOverviewRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 257));
      this.membershipOverviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 256));
      this.appIconManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 258));
      this.trackingSourceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 259));
    }

    /**
     * The work is spread across several initializeN methods, each assigning a batch of fields. All
     * of them must run before the component hands out anything, because a provider built here may
     * read a field assigned in another batch.
     */
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.profileManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      this.pluginDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      this.pluginSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.addonPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.addonSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.collectionsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.collectionSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      this.layoutPreferenceDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      // The addon HTTP client, Retrofit and API providers (38, 37, 36) form a chain that ends in
      // addonRepositoryImplProvider (35). Each one is cached, so every consumer of the addon API
      // shares one client instance.
      this.provideAddonPermissiveOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      this.provideAddonApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      this.addonRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      this.homeCatalogSettingsSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      this.watchProgressPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
      this.androidMdbListSyncStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      this.configurationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      this.httpProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      this.authProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
      this.apiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      this.syncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      this.mdbListScrobbleServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
      this.mdbListTrackingProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      // The Trakt client chain (54, 53, 52) has its own cached client, separate from the addon one
      // above, so settings on one client do not affect the other.
      this.provideTraktOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 54));
      this.provideTraktRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 53));
      this.provideTraktApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
    }

    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.traktAuthDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      this.traktAuthServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 55));
      this.serverCatalogProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 58));
      this.metaRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 57));
      this.provideTmdbRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 61));
      this.provideTmdbApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 60));
      this.tmdbServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 59));
      this.traktSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 62));
      this.traktEpisodeMappingServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
      this.watchedSeriesStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 64));
      this.traktProgressServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 51));
      this.traktTrackingProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
      this.provideSimklOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 69));
      this.provideSimklApiConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 70));
      this.provideSimklApiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 68));
      // Two fields share key 67. simklApiSyncRemoteProvider holds the bare SwitchingProvider,
      // which builds a new object on every get(). bindSimklSyncRemoteProvider wraps that same
      // provider in DoubleCheck and caches one instance. Code reading the bare field therefore
      // gets a different instance from code reading the bound one.
      this.bindSimklSyncRemoteProvider = DoubleCheck.provider(this.simklApiSyncRemoteProvider = new SwitchingProvider<>(singletonCImpl, 67));
      this.androidSimklSyncStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 71));
      this.simklAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
      this.simklSyncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      this.simklTrackingProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
      // The registry (41) is built from the per-service tracking providers assigned before it,
      // such as MDBList (42), Trakt (50) and Simkl (65). Their assignment order does not matter,
      // but the registry's get() needs all of those fields to be non-null first.
      this.trackingProgressProviderRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
      this.watchStateMutationStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 73));
      // Key 39 is assigned last in this batch while its likely inputs carry higher keys. This only
      // works because DoubleCheck defers creation until first use.
      this.watchProgressSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      this.supabaseLibrarySyncRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
    }

    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.libraryPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 76));
      this.librarySyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 74));
      // Assigns fields that are not declared in this class's field list, so they must be declared
      // on a superclass for this to compile. The same applies to the other unlisted names in
      // initialize4 and initialize5.
      this.watchedItemsPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
      this.watchedItemsSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 77));
      this.debridSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
      this.mDBListSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 82));
      this.animeSkipSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
      this.providerCredentialSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 80));
      this.mediaServerSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 84));
      this.tmdbSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 85));
      this.continueWatchingEnrichmentCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 86));
      this.profileSettingsSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 79));
      this.profileSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 87));
      this.providePluginRuntimeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 89));
      this.externalRepoParserProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 90));
      this.externalExtractorRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 92));
      this.externalExtensionLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 91));
      this.tmdbMetadataServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 94));
      this.externalExtensionRunnerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 93));
      // Key 88 is the lowest in this group and is assigned after the runtime, parser, extractor,
      // loader and runner providers (89 to 94). It can still be created lazily at any point once
      // those fields are set.
      this.providePluginManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 88));
      this.mdbListHistoryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 98));
      this.mdbListTrackingHistoryWriterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 97));
      this.traktTrackingHistoryWriterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 99));
      this.simklMutationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 101));
      this.simklTrackingHistoryWriterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 100));
    }

    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      // Key 96 groups the history writers registered in initialize4 (97 to 101). Those fields are
      // assigned in the previous method, so initialize4 must run before any get() on this
      // provider.
      this.trackingHistoryWriterRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 96));
      this.serverMatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 103));
      this.serverWatchedProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 102));
      this.watchProgressRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 95));
      this.libraryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 107));
      this.mdbListTrackingScrobblerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 109));
      this.mdbListTrackingProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 108));
      this.mdbListTrackingLibraryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 106));
      this.traktLibraryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 111));
      this.traktTrackingLibraryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 110));
      this.simklLibraryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 112));
      this.trackingLibraryProviderRegistryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 105));
      this.libraryRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 104));
      this.startupSyncPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 113));
      // Key 0 is the only zero key shown. SwitchingProvider still treats it as an ordinary case,
      // and this provider, like the others, builds nothing until first get().
      this.startupSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.programBuilderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 116));
      this.tvRecommendationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 115));
      this.androidTvChannelSyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 114));
      this.sentrySettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 117));
      this.imagePerformancePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 118));
      this.simklAnimeIdPreferenceHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 119));
      this.serverUserStateProjectionProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 120));
      // The session store (123) and repository (122) are assigned before the favorites provider
      // (121) that sits above them in key order. Changing this listing order is harmless, but
      // changing the keys would redirect which object each field builds.
      this.iptvSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 123));
      this.xtreamRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 122));
      this.iptvFavoritesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 121));
    }
  }
}
