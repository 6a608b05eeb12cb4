package com.sysalin.tv;
import android.content.Context;
import androidx.tracing.Trace;
import com.google.common.collect.ImmutableSet;
import com.sysalin.tv.core.auth.AccountLocalDataResetService;
import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.di.MdbListModule_ApiFactory;
import com.sysalin.tv.core.di.MdbListModule_AuthFactory;
import com.sysalin.tv.core.di.MdbListModule_AuthStoreFactory;
import com.sysalin.tv.core.di.MdbListModule_ConfigurationFactory;
import com.sysalin.tv.core.di.MdbListModule_HttpFactory;
import com.sysalin.tv.core.di.MdbListModule_SyncRepositoryFactory;
import com.sysalin.tv.core.di.MediaServerModule_RepositoryFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAddonApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAddonPermissiveOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideAuthDiagnosticReportApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideCustomServerAuthHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideMoshiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvidePlaybackReportsRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSimklApiClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSimklApiConfigurationFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideSimklOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTmdbApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTmdbRetrofitFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTraktApiFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTraktOkHttpClientFactory;
import com.sysalin.tv.core.di.NetworkModule_ProvideTraktRetrofitFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideActiveServerConfigurationFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseAuthFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabaseClientFactory;
import com.sysalin.tv.core.di.SupabaseModule_ProvideSupabasePostgrestFactory;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.plugin.PluginRuntime;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore;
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
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences;
import com.sysalin.tv.core.sync.library.LibrarySyncLocalStore;
import com.sysalin.tv.core.sync.library.LibrarySyncRemoteDataSource;
import com.sysalin.tv.core.tmdb.TmdbMetadataService;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.core.tracking.TrackingHistoryWriter;
import com.sysalin.tv.core.tracking.TrackingHistoryWriterRegistry;
import com.sysalin.tv.core.tracking.TrackingLibraryProvider;
import com.sysalin.tv.core.tracking.TrackingProgressProvider;
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry;
import com.sysalin.tv.core.tracking.TrackingProvider;
import com.sysalin.tv.data.local.AddonPreferences;
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore;
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.LibraryPreferences;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.local.PluginDataStore;
import com.sysalin.tv.data.local.ProfileDataStore;
import com.sysalin.tv.data.local.ProfileDataStoreFactory;
import com.sysalin.tv.data.local.ProfileLockStateDataStore;
import com.sysalin.tv.data.local.ServerConfigurationStore;
import com.sysalin.tv.data.local.StartupSyncPreferences;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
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
import com.sysalin.tv.data.mdblist.MdbListScrobbleService;
import com.sysalin.tv.data.mdblist.MdbListSyncRepository;
import com.sysalin.tv.data.mdblist.MdbListTrackingHistoryWriter;
import com.sysalin.tv.data.mdblist.MdbListTrackingProgressProvider;
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence;
import com.sysalin.tv.data.mediaserver.ServerCatalog;
import com.sysalin.tv.data.mediaserver.ServerRepository;
import com.sysalin.tv.data.mediaserver.ServerWatched;
import com.sysalin.tv.data.remote.api.AddonApi;
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi;
import com.sysalin.tv.data.remote.api.TmdbApi;
import com.sysalin.tv.data.remote.api.TraktApi;
import com.sysalin.tv.data.remote.supabase.SupabaseLibrarySyncRemoteDataSource;
import com.sysalin.tv.data.repository.AddonRepositoryImpl;
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository;
import com.sysalin.tv.data.repository.LibraryRepositoryImpl;
import com.sysalin.tv.data.repository.MetaRepositoryImpl;
import com.sysalin.tv.data.repository.TraktAuthService;
import com.sysalin.tv.data.repository.TraktEpisodeMappingService;
import com.sysalin.tv.data.repository.TraktProgressService;
import com.sysalin.tv.data.repository.TraktTrackingHistoryWriter;
import com.sysalin.tv.data.repository.TraktTrackingProgressProvider;
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl;
import com.sysalin.tv.data.simkl.AndroidSimklAuthStorage;
import com.sysalin.tv.data.simkl.AndroidSimklSyncStorage;
import com.sysalin.tv.data.simkl.SimklApiClient;
import com.sysalin.tv.data.simkl.SimklApiConfiguration;
import com.sysalin.tv.data.simkl.SimklApiSyncRemote;
import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklAuthStorage;
import com.sysalin.tv.data.simkl.SimklSyncEngine;
import com.sysalin.tv.data.simkl.SimklSyncRemote;
import com.sysalin.tv.data.simkl.SimklSyncRepository;
import com.sysalin.tv.data.simkl.SimklSyncStorage;
import com.sysalin.tv.data.simkl.SimklTrackingProgressProvider;
import com.sysalin.tv.di.PluginModule_ProvidePluginManagerFactory;
import com.sysalin.tv.di.PluginModule_ProvidePluginRuntimeFactory;
import com.sysalin.tv.domain.model.ServerConfiguration;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.updater.UpdateDownloadStore;
import com.sysalin.tv.updater.UpdatePreferences;
import com.sysalin.tv.updater.UpdateRepository;
import com.squareup.moshi.Moshi;
import dagger.internal.Provider;

import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.auth.Auth;
import io.github.jan.supabase.postgrest.Postgrest;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the singleton-scope Hilt component for the application. Each binding is reached through a
 * field of type dagger.internal.Provider, and each field's `get()` either returns a stored
 * instance or builds one through SwitchingProvider. The provider fields are raw types, so every
 * read site casts to the expected type.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {

  /**
   * The bindings are read through fields named on this class (authManagerProvider,
   * profileManagerProvider and so on). Renaming a field means changing every
   * `singletonCImpl.<name>` read in SwitchingProvider to match.
   */
  public static final class SingletonCImpl extends SysalinApplication_HiltComponents.SingletonC {

    /**
     * The Simkl auth storage is used in three roles: as a ProfileScopedCredentialStore in
     * setOfProfileScopedCredentialStore, and as a SimklAuthStorage in cases 65, 66, 68 and 72. All
     * of these read this one field, so whatever caching it applies covers every role.
     */
    Provider androidSimklAuthStorageProvider;

    /**
     * Read only by simklSyncEngine(), which casts the result to SimklSyncRemote.
     */
    Provider bindSimklSyncRemoteProvider;

    Provider mdbListTrackingHistoryWriterProvider;

    Provider mdbListTrackingLibraryProvider;

    Provider mdbListTrackingProgressProvider;

    Provider mdbListTrackingProvider;

    Provider simklLibraryServiceProvider;

    Provider simklTrackingHistoryWriterProvider;

    Provider simklTrackingProgressProvider;

    Provider simklTrackingProvider;

    Provider traktTrackingHistoryWriterProvider;

    Provider traktTrackingLibraryProvider;

    Provider traktTrackingProgressProvider;

    Provider traktTrackingProvider;

    Provider updateDownloadStoreProvider;

    Provider updatePreferencesProvider;

    Provider updateRepositoryProvider;

    /**
     * A self-reference kept so code inside this class can name the component the same way
     * SwitchingProvider does.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Builds a new ImmutableSet on every call, pulling each element through its provider at that
     * moment. ProfileManager (case 28) and AccountLocalDataResetService (case 10) each call this
     * separately, so each gets its own set object. ImmutableSet keeps insertion order and drops
     * later duplicates by equals. If two of these providers hand back equal objects, the set is
     * smaller than three and iteration follows the order written here.
     */
    public Set<ProfileScopedCredentialStore> setOfProfileScopedCredentialStore() {
      // credentialStore() and credentialStore2() are called directly rather than read from a
      // field. The Simkl storage is pulled from its provider and cast to the interface.
      return ImmutableSet.of(credentialStore(), credentialStore2(), (ProfileScopedCredentialStore) androidSimklAuthStorageProvider.get());
    }

    /**
     * Supplies TrackingHistoryWriterRegistry (case 96). The element order is MDBList, then Trakt,
     * then Simkl. Anything that iterates the registry sees that order, because ImmutableSet
     * preserves insertion order.
     */
    public Set<TrackingHistoryWriter> setOfTrackingHistoryWriter() {
      return ImmutableSet.of((TrackingHistoryWriter) mdbListTrackingHistoryWriterProvider.get(), (TrackingHistoryWriter) traktTrackingHistoryWriterProvider.get(), (TrackingHistoryWriter) simklTrackingHistoryWriterProvider.get());
    }

    /**
     * Same MDBList, Trakt, Simkl order as the other tracking sets. The Simkl entry comes from
     * simklLibraryServiceProvider, not from a provider named like the other two.
     */
    public Set<TrackingLibraryProvider> setOfTrackingLibraryProvider() {
      return ImmutableSet.of((TrackingLibraryProvider) mdbListTrackingLibraryProvider.get(), (TrackingLibraryProvider) traktTrackingLibraryProvider.get(), (TrackingLibraryProvider) simklLibraryServiceProvider.get());
    }

    /**
     * Feeds TrackingProgressProviderRegistry (case 41). That registry is shared by
     * WatchProgressSyncService, WatchedItemsSyncService and WatchProgressRepositoryImpl, which all
     * read trackingProgressProviderRegistryProvider.
     */
    public Set<TrackingProgressProvider> setOfTrackingProgressProvider() {
      return ImmutableSet.of((TrackingProgressProvider) mdbListTrackingProgressProvider.get(), (TrackingProgressProvider) traktTrackingProgressProvider.get(), (TrackingProgressProvider) simklTrackingProgressProvider.get());
    }

    /**
     * A new set on each call. Adding a tracking service means adding it to each of these five set
     * methods, or it stays invisible to the registry or consumer that reads that set.
     */
    public Set<TrackingProvider> setOfTrackingProvider() {
      return ImmutableSet.of((TrackingProvider) mdbListTrackingProvider.get(), (TrackingProvider) traktTrackingProvider.get(), (TrackingProvider) simklTrackingProvider.get());
    }

    /**
     * Constructs a new SimklSyncEngine on every call; it is not held in a field.
     * SimklSyncRepository (case 66) takes the engine it receives at that moment.
     */
    public SimklSyncEngine simklSyncEngine() {
      return new SimklSyncEngine((SimklSyncRemote) bindSimklSyncRemoteProvider.get());
    }

    /**
     * These three overrides expose the updater objects through the component interface. Each
     * simply returns whatever its provider field gives.
     */
    @Override
    public UpdateDownloadStore updateDownloadStore() {
      return (UpdateDownloadStore) updateDownloadStoreProvider.get();
    }

    @Override
    public UpdatePreferences updatePreferences() {
      return (UpdatePreferences) updatePreferencesProvider.get();
    }

    @Override
    public UpdateRepository updateRepository() {
      return (UpdateRepository) updateRepositoryProvider.get();
    }

    /**
     * A single Provider class serves many bindings; `id` picks which one `get0` builds. The ids in
     * the switch must match the ids the provider fields were created with. A mismatch builds the
     * wrong type, and that only shows up as a ClassCastException where the caller casts the
     * result.
     */
    public static final class SwitchingProvider<T> implements Provider {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction, so one SwitchingProvider instance always builds the same binding.
       */
      private final int id;

      /**
       * Keeps a back-reference to the component so each case can reach sibling providers and the
       * application context module.
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      // Builds the binding for ids 0 to 99.
      private T get0() {
        // Every case casts its result to T without a check. The real type guarantee is the cast at
        // the call site that reads the provider field.
        switch (this.id) {
          // StartupSyncService takes 19 dependencies. The positional arguments in the constructor
          // call must stay in the declared parameter order: several share a type family (three
          // *Manager values, two *Preferences values, three *Impl repositories), and a swap
          // between assignable types would still compile. Pulling all of these at startup builds
          // almost the whole sync graph, including the plugin manager and all repositories.
          case 0: {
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
            // Argument order here is manager, the ten sync services, plugin manager, three
            // repositories, watch-progress prefs, profile manager, startup prefs, cache.
            return (T) new StartupSyncService(manager, service, service1, service2, service3, service4, service5, service6, service7, service8, service9, manager1, impl, impl1, impl2, preferences, manager2, preferences1, cache);
          }

          // AuthManager is built from two HTTP clients. The client from case 7 uses the
          // application context; the client from case 8 is built without arguments, so it shares
          // nothing passed in from case 7.
          case 1: {
            Auth auth = (Auth) singletonCImpl.provideSupabaseAuthProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            OkHttpClient client = (OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get();
            OkHttpClient client1 = (OkHttpClient) singletonCImpl.provideCustomServerAuthHttpClientProvider.get();
            AuthSessionNoticeDataStore store = (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get();
            AccountLocalDataResetService service = (AccountLocalDataResetService) singletonCImpl.accountLocalDataResetServiceProvider.get();
            AuthDiagnosticReportRepository repository = (AuthDiagnosticReportRepository) singletonCImpl.authDiagnosticReportRepositoryProvider.get();
            // The SupabaseClient (case 3) and AuthManager read the server configuration through
            // the same provideActiveServerConfigurationProvider field. Both therefore see whatever
            // that provider returns at the moment each is built.
            ServerConfiguration configuration = (ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get();
            return (T) new AuthManager(auth, postgrest, client, client1, store, service, repository, configuration);
          }

          // Auth and Postgrest (case 6) both derive from provideSupabaseClientProvider, so they
          // follow the client's configuration.
          case 2:
          return (T) SupabaseModule_ProvideSupabaseAuthFactory.provideSupabaseAuth((SupabaseClient) singletonCImpl.provideSupabaseClientProvider.get());

          // The Supabase client depends on the active ServerConfiguration, which is read from
          // ServerConfigurationStore (cases 4 and 5). The stored configuration therefore decides
          // which server the client targets at the time it is built.
          case 3:
          return (T) SupabaseModule_ProvideSupabaseClientFactory.provideSupabaseClient((ServerConfiguration) singletonCImpl.provideActiveServerConfigurationProvider.get());

          case 4:
          return (T) SupabaseModule_ProvideActiveServerConfigurationFactory.provideActiveServerConfiguration((ServerConfigurationStore) singletonCImpl.serverConfigurationStoreProvider.get());

          case 5: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            // The same context check appears before every use of applicationContext in this
            // switch. Keep it when adding a case that passes the context on.
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new ServerConfigurationStore(applicationContext);
          }

          case 6:
          return (T) SupabaseModule_ProvideSupabasePostgrestFactory.provideSupabasePostgrest((SupabaseClient) singletonCImpl.provideSupabaseClientProvider.get());

          case 7: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(applicationContext);
          }

          // Takes no arguments, unlike provideOkHttpClient in case 7, so nothing passed in from
          // case 7 reaches it.
          case 8:
          return (T) NetworkModule_ProvideCustomServerAuthHttpClientFactory.provideCustomServerAuthHttpClient();

          // The session-notice store is also consumed by TraktAuthService (case 55), so both read
          // the same provider.
          case 9: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new AuthSessionNoticeDataStore(applicationContext);
          }

          case 10: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            ProfileLockStateDataStore store1 = (ProfileLockStateDataStore) singletonCImpl.profileLockStateDataStoreProvider.get();
            // AccountLocalDataResetService receives a freshly built credential-store set plus the
            // profile stores and the TV channel manager.
            Set<ProfileScopedCredentialStore> set = singletonCImpl.setOfProfileScopedCredentialStore();
            AndroidTvChannelManager manager = (AndroidTvChannelManager) singletonCImpl.androidTvChannelManagerProvider.get();
            return (T) new AccountLocalDataResetService(applicationContext, factory, store, store1, set, manager);
          }

          // ProfileDataStoreFactory takes only the context. Most per-profile stores below (cases
          // 30, 34, 40, 56, 62, 64, 76, 78, 81–83, 85) take it together with ProfileManager.
          case 11: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new ProfileDataStoreFactory(applicationContext);
          }

          case 12: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            return (T) new ProfileDataStore(applicationContext, moshi);
          }

          // A single Moshi provider is shared by the profile store, the auth diagnostic
          // repository, the external repo parser and every Retrofit instance here.
          case 13:
          return (T) NetworkModule_ProvideMoshiFactory.provideMoshi();

          case 14: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new ProfileLockStateDataStore(applicationContext);
          }

          // The MDBList auth store combines Android persistence with ProfileDataStore; cases 42,
          // 43, 45 and 48 all read it.
          case 15:
          return (T) MdbListModule_AuthStoreFactory.authStore((AndroidMdbListAuthPersistence) singletonCImpl.androidMdbListAuthPersistenceProvider.get(), (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get());

          case 16: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new AndroidMdbListAuthPersistence(applicationContext);
          }

          // The media server repository is also used by ServerCatalog (case 58) and
          // MediaServerSyncService (case 84).
          case 17:
          return (T) MediaServerModule_RepositoryFactory.repository((AndroidServerPersistence) singletonCImpl.androidServerPersistenceProvider.get(), (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get(), (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get());

          case 18: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new AndroidServerPersistence(applicationContext);
          }

          case 19: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new SyncClientIdentity(applicationContext);
          }

          case 20: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            return (T) new AndroidSimklAuthStorage(applicationContext, store);
          }

          case 21: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            TvChannelPreferences preferences = (TvChannelPreferences) singletonCImpl.tvChannelPreferencesProvider.get();
            return (T) new AndroidTvChannelManager(applicationContext, preferences);
          }

          case 22: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new TvChannelPreferences(applicationContext);
          }

          // The auth diagnostic report API is built on the playback-reports Retrofit (case 25),
          // not on the addon, Trakt or TMDB Retrofits. Changing that Retrofit's base or client
          // affects both report APIs.
          case 23: {
            AuthDiagnosticReportApi api = (AuthDiagnosticReportApi) singletonCImpl.provideAuthDiagnosticReportApiProvider.get();
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new AuthDiagnosticReportRepository(api, moshi, applicationContext);
          }

          case 24:
          return (T) NetworkModule_ProvideAuthDiagnosticReportApiFactory.provideAuthDiagnosticReportApi((Retrofit) singletonCImpl.providePlaybackReportsRetrofitProvider.get());

          // Uses the base OkHttp client from case 7 directly.
          case 25:
          return (T) NetworkModule_ProvidePlaybackReportsRetrofitFactory.providePlaybackReportsRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          // PluginSyncService, AddonSyncService, CollectionSyncService,
          // HomeCatalogSettingsSyncService, MediaServerSyncService, ProfileSyncService and
          // ProviderCredentialSyncService all take Postgrest, AuthManager, ProfileManager and
          // SyncClientIdentity. Argument positions differ between them, so each call must follow
          // its own constructor's order.
          case 26: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            PluginDataStore store = (PluginDataStore) singletonCImpl.pluginDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new PluginSyncService(postgrest, manager, store, manager1, identity);
          }

          case 27: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new PluginDataStore(applicationContext, moshi, factory, manager);
          }

          case 28: {
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            Set<ProfileScopedCredentialStore> set = singletonCImpl.setOfProfileScopedCredentialStore();
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new ProfileManager(store, factory, set, applicationContext);
          }

          case 29: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            AddonPreferences preferences = (AddonPreferences) singletonCImpl.addonPreferencesProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new AddonSyncService(postgrest, manager, preferences, manager1, identity);
          }

          case 30: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new AddonPreferences(factory, manager);
          }

          case 31: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            CollectionsDataStore store = (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new CollectionSyncService(postgrest, manager, store, manager1, identity);
          }

          case 32: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new CollectionsDataStore(applicationContext, factory, manager);
          }

          case 33: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            LayoutPreferenceDataStore store = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            // HomeCatalogSettingsSyncService reads the addon repository through its
            // AddonRepository interface. That repository in turn needs AddonSyncService (case 35).
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            AddonRepository repository = (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get();
            CollectionsDataStore store1 = (CollectionsDataStore) singletonCImpl.collectionsDataStoreProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new HomeCatalogSettingsSyncService(postgrest, manager, store, manager1, repository, store1, identity);
          }

          case 34: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new LayoutPreferenceDataStore(factory, manager);
          }

          // AddonRepositoryImpl depends on AddonSyncService, and AddonSyncService depends only on
          // AddonPreferences and shared infrastructure. Making AddonSyncService depend on the
          // repository would close a cycle.
          case 35: {
            AddonApi api = (AddonApi) singletonCImpl.provideAddonApiProvider.get();
            AddonPreferences preferences = (AddonPreferences) singletonCImpl.addonPreferencesProvider.get();
            AddonSyncService service = (AddonSyncService) singletonCImpl.addonSyncServiceProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) new AddonRepositoryImpl(api, preferences, service, manager, applicationContext);
          }

          case 36:
          return (T) NetworkModule_ProvideAddonApiFactory.provideAddonApi((Retrofit) singletonCImpl.provideRetrofitProvider.get());

          // The addon Retrofit sits on the permissive client from case 38, which is derived from
          // the base client of case 7. Other Retrofits here use the base client or their own.
          case 37:
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit((OkHttpClient) singletonCImpl.provideAddonPermissiveOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          // Takes both the context and the base client, so settings on the base client flow into
          // the addon client.
          case 38: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            return (T) NetworkModule_ProvideAddonPermissiveOkHttpClientFactory.provideAddonPermissiveOkHttpClient(applicationContext, (OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get());
          }

          // WatchProgressSyncService and WatchedItemsSyncService (case 77) take the same argument
          // shape: auth, Postgrest, their own preferences, progress registry, Trakt settings,
          // profile manager, identity, mutation store. Both share one WatchStateMutationStore
          // provider.
          case 39: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            WatchProgressPreferences preferences = (WatchProgressPreferences) singletonCImpl.watchProgressPreferencesProvider.get();
            TrackingProgressProviderRegistry registry = (TrackingProgressProviderRegistry) singletonCImpl.trackingProgressProviderRegistryProvider.get();
            TraktSettingsDataStore store = (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            WatchStateMutationStore store1 = (WatchStateMutationStore) singletonCImpl.watchStateMutationStoreProvider.get();
            return (T) new WatchProgressSyncService(manager, postgrest, preferences, registry, store, manager1, identity, store1);
          }

          case 40: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new WatchProgressPreferences(factory, manager);
          }

          // The registry receives the set as it stands when this provider is first asked. Later
          // changes to the set methods do not reach an existing registry.
          case 41: {
            Set<TrackingProgressProvider> set = singletonCImpl.setOfTrackingProgressProvider();
            return (T) new TrackingProgressProviderRegistry(set);
          }

          // MDBList sync repository, scrobble service and history service (case 98) all go through
          // the same API client (case 45). That client needs the HTTP client, the auth repository
          // and the auth store.
          case 42: {
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            MdbListScrobbleService service = (MdbListScrobbleService) singletonCImpl.mdbListScrobbleServiceProvider.get();
            MdbListAuthStore store = (MdbListAuthStore) singletonCImpl.authStoreProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            LayoutPreferenceDataStore store1 = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            return (T) new MdbListTrackingProgressProvider(repository, service, store, manager, store1);
          }

          case 43:
          return (T) MdbListModule_SyncRepositoryFactory.syncRepository((AndroidMdbListSyncStorage) singletonCImpl.androidMdbListSyncStorageProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get(), (MdbListApiClient) singletonCImpl.apiProvider.get(), (ProfileManager) singletonCImpl.profileManagerProvider.get());

          case 44: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            return (T) new AndroidMdbListSyncStorage(factory);
          }

          case 45:
          return (T) MdbListModule_ApiFactory.api((MdbListHttpClient) singletonCImpl.httpProvider.get(), (MdbListAuthRepository) singletonCImpl.authProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get());

          // The auth repository (case 48) and the API client both take the HTTP client and the
          // auth store. The API client also takes the auth repository, so the auth repository
          // never depends on the API client.
          case 46:
          return (T) MdbListModule_HttpFactory.http((MdbListConfiguration) singletonCImpl.configurationProvider.get());

          case 47:
          return (T) MdbListModule_ConfigurationFactory.configuration();

          case 48:
          return (T) MdbListModule_AuthFactory.auth((MdbListHttpClient) singletonCImpl.httpProvider.get(), (MdbListConfiguration) singletonCImpl.configurationProvider.get(), (MdbListAuthStore) singletonCImpl.authStoreProvider.get());

          // The scrobble service and the history service (case 98) take the same two arguments in
          // the same order.
          case 49: {
            MdbListApiClient client = (MdbListApiClient) singletonCImpl.apiProvider.get();
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            return (T) new MdbListScrobbleService(client, repository);
          }

          case 50: {
            TraktProgressService service = (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get();
            LayoutPreferenceDataStore store = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            TraktAuthDataStore store1 = (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get();
            return (T) new TraktTrackingProgressProvider(service, store, store1);
          }

          // TraktProgressService pulls in the Trakt API, auth, meta repository, TMDB, settings,
          // layout, episode mapping, profile and watched-series state. The episode mapping service
          // (case 63) needs the meta repository too, so both share that provider.
          case 51: {
            Object companion = TraktProgressService.Companion;
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            TraktApi api = (TraktApi) singletonCImpl.provideTraktApiProvider.get();
            TraktAuthService service = (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get();
            MetaRepository repository = (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get();
            TmdbService service1 = (TmdbService) singletonCImpl.tmdbServiceProvider.get();
            TraktSettingsDataStore store = (TraktSettingsDataStore) singletonCImpl.traktSettingsDataStoreProvider.get();
            LayoutPreferenceDataStore store1 = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            TraktEpisodeMappingService service2 = (TraktEpisodeMappingService) singletonCImpl.traktEpisodeMappingServiceProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            WatchedSeriesStateHolder holder = (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get();
            return (T) new TraktProgressService(applicationContext, api, service, repository, service1, store, store1, service2, manager, holder);
          }

          case 52:
          return (T) NetworkModule_ProvideTraktApiFactory.provideTraktApi((Retrofit) singletonCImpl.provideTraktRetrofitProvider.get());

          // The Trakt Retrofit uses its own client from case 54, which is derived from the base
          // client.
          case 53:
          return (T) NetworkModule_ProvideTraktRetrofitFactory.provideTraktRetrofit((OkHttpClient) singletonCImpl.provideTraktOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 54:
          return (T) NetworkModule_ProvideTraktOkHttpClientFactory.provideTraktOkHttpClient((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get());

          // TraktAuthService uses the Trakt API from case 52, so it goes through the same Trakt
          // client.
          case 55: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            TraktApi api = (TraktApi) singletonCImpl.provideTraktApiProvider.get();
            TraktAuthDataStore store = (TraktAuthDataStore) singletonCImpl.traktAuthDataStoreProvider.get();
            AuthSessionNoticeDataStore store1 = (AuthSessionNoticeDataStore) singletonCImpl.authSessionNoticeDataStoreProvider.get();
            return (T) new TraktAuthService(applicationContext, api, store, store1);
          }

          case 56: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new TraktAuthDataStore(factory, manager);
          }

          // MetaRepositoryImpl needs ServerCatalog, and ServerCatalog needs AddonRepository; the
          // addon repository must not come to depend on MetaRepository.
          case 57: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            AddonApi api = (AddonApi) singletonCImpl.provideAddonApiProvider.get();
            AddonRepository repository = (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get();
            ServerCatalog catalog = (ServerCatalog) singletonCImpl.serverCatalogProvider.get();
            return (T) new MetaRepositoryImpl(applicationContext, api, repository, catalog);
          }

          case 58: {
            Object companion = ServerCatalog.Companion;
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            ServerRepository repository = (ServerRepository) singletonCImpl.repositoryProvider.get();
            AddonRepository repository1 = (AddonRepository) singletonCImpl.addonRepositoryImplProvider.get();
            return (T) new ServerCatalog(applicationContext, repository, repository1);
          }

          case 59: {
            TmdbApi api = (TmdbApi) singletonCImpl.provideTmdbApiProvider.get();
            return (T) new TmdbService(api);
          }

          // TmdbService (case 59) and TmdbMetadataService (case 94) share one TMDB API built on
          // the base client.
          case 60:
          return (T) NetworkModule_ProvideTmdbApiFactory.provideTmdbApi((Retrofit) singletonCImpl.provideTmdbRetrofitProvider.get());

          case 61:
          return (T) NetworkModule_ProvideTmdbRetrofitFactory.provideTmdbRetrofit((OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (Moshi) singletonCImpl.provideMoshiProvider.get());

          case 62: {
            Object companion = TraktSettingsDataStore.Companion;
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new TraktSettingsDataStore(factory, manager);
          }

          case 63: {
            TraktApi api = (TraktApi) singletonCImpl.provideTraktApiProvider.get();
            TraktAuthService service = (TraktAuthService) singletonCImpl.traktAuthServiceProvider.get();
            MetaRepository repository = (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get();
            return (T) new TraktEpisodeMappingService(api, service, repository);
          }

          case 64: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new WatchedSeriesStateHolder(factory, manager);
          }

          // The Simkl progress provider, sync repository, auth repository and API client all read
          // the same auth storage field.
          case 65: {
            SimklSyncRepository repository = (SimklSyncRepository) singletonCImpl.simklSyncRepositoryProvider.get();
            SimklApiClient client = (SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get();
            SimklAuthStorage storage = (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get();
            LayoutPreferenceDataStore store = (LayoutPreferenceDataStore) singletonCImpl.layoutPreferenceDataStoreProvider.get();
            return (T) new SimklTrackingProgressProvider(repository, client, storage, store);
          }

          case 66: {
            SimklSyncEngine engine = singletonCImpl.simklSyncEngine();
            // A new SimklSyncEngine is created whenever this case runs.
            SimklSyncStorage storage = (SimklSyncStorage) singletonCImpl.androidSimklSyncStorageProvider.get();
            SimklAuthRepository repository = (SimklAuthRepository) singletonCImpl.simklAuthRepositoryProvider.get();
            SimklAuthStorage storage1 = (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new SimklSyncRepository(engine, storage, repository, storage1, manager);
          }

          case 67: {
            SimklApiClient client = (SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get();
            return (T) new SimklApiSyncRemote(client);
          }

          // The Simkl API client takes its own client from case 69, which is built without
          // arguments and so independent of the base client. It also takes the configuration and
          // the auth storage.
          case 68:
          return (T) NetworkModule_ProvideSimklApiClientFactory.provideSimklApiClient((OkHttpClient) singletonCImpl.provideSimklOkHttpClientProvider.get(), (SimklApiConfiguration) singletonCImpl.provideSimklApiConfigurationProvider.get(), (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get());

          case 69:
          return (T) NetworkModule_ProvideSimklOkHttpClientFactory.provideSimklOkHttpClient();

          case 70:
          return (T) NetworkModule_ProvideSimklApiConfigurationFactory.provideSimklApiConfiguration();

          case 71: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            return (T) new AndroidSimklSyncStorage(factory);
          }

          case 72: {
            SimklApiClient client = (SimklApiClient) singletonCImpl.provideSimklApiClientProvider.get();
            SimklApiConfiguration configuration = (SimklApiConfiguration) singletonCImpl.provideSimklApiConfigurationProvider.get();
            SimklAuthStorage storage = (SimklAuthStorage) singletonCImpl.androidSimklAuthStorageProvider.get();
            return (T) new SimklAuthRepository(client, configuration, storage);
          }

          case 73: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            return (T) new WatchStateMutationStore(factory);
          }

          // LibraryPreferences is passed as the LibrarySyncLocalStore, and the Supabase data
          // source as the LibrarySyncRemoteDataSource.
          case 74: {
            LibrarySyncRemoteDataSource source = (LibrarySyncRemoteDataSource) singletonCImpl.supabaseLibrarySyncRemoteDataSourceProvider.get();
            LibrarySyncLocalStore store = (LibrarySyncLocalStore) singletonCImpl.libraryPreferencesProvider.get();
            return (T) new LibrarySyncService(source, store);
          }

          case 75: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new SupabaseLibrarySyncRemoteDataSource(manager, postgrest, identity);
          }

          case 76: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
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
            return (T) new WatchedItemsSyncService(manager, postgrest, preferences, registry, store, manager1, identity, store1);
          }

          case 78: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new WatchedItemsPreferences(factory, manager);
          }

          // ProfileSettingsSyncService pulls in ProviderCredentialSyncService and
          // MediaServerSyncService. Those two must not depend back on it.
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
            return (T) new ProviderCredentialSyncService(postgrest, manager, manager1, store, store1, store2, identity);
          }

          case 81: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new DebridSettingsDataStore(factory, manager);
          }

          case 82: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new MDBListSettingsDataStore(factory, manager);
          }

          case 83: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new AnimeSkipSettingsDataStore(factory, manager);
          }

          case 84: {
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            ServerRepository repository = (ServerRepository) singletonCImpl.repositoryProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new MediaServerSyncService(postgrest, manager, manager1, repository, identity);
          }

          case 85: {
            ProfileDataStoreFactory factory = (ProfileDataStoreFactory) singletonCImpl.profileDataStoreFactoryProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new TmdbSettingsDataStore(factory, manager);
          }

          case 86: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new ContinueWatchingEnrichmentCache(applicationContext, manager);
          }

          case 87: {
            AuthManager manager = (AuthManager) singletonCImpl.authManagerProvider.get();
            Postgrest postgrest = (Postgrest) singletonCImpl.provideSupabasePostgrestProvider.get();
            ProfileDataStore store = (ProfileDataStore) singletonCImpl.profileDataStoreProvider.get();
            ProfileManager manager1 = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            SyncClientIdentity identity = (SyncClientIdentity) singletonCImpl.syncClientIdentityProvider.get();
            return (T) new ProfileSyncService(manager, postgrest, store, manager1, identity);
          }

          // PluginManager pulls together the plugin store, runtime, sync service, auth and all
          // three external-extension pieces.
          case 88:
          return (T) PluginModule_ProvidePluginManagerFactory.providePluginManager((PluginDataStore) singletonCImpl.pluginDataStoreProvider.get(), (PluginRuntime) singletonCImpl.providePluginRuntimeProvider.get(), (PluginSyncService) singletonCImpl.pluginSyncServiceProvider.get(), (AuthManager) singletonCImpl.authManagerProvider.get(), (ExternalRepoParser) singletonCImpl.externalRepoParserProvider.get(), (ExternalExtensionLoader) singletonCImpl.externalExtensionLoaderProvider.get(), (ExternalExtensionRunner) singletonCImpl.externalExtensionRunnerProvider.get());

          case 89:
          return (T) PluginModule_ProvidePluginRuntimeFactory.providePluginRuntime();

          case 90: {
            Moshi moshi = (Moshi) singletonCImpl.provideMoshiProvider.get();
            return (T) new ExternalRepoParser(moshi);
          }

          // The extension loader and the runner (case 93) read the same registry provider.
          case 91: {
            Context applicationContext = singletonCImpl.applicationContextModule.applicationContext;
            Trace.checkNotNullFromProvides(applicationContext);
            ExternalExtractorRegistry registry = (ExternalExtractorRegistry) singletonCImpl.externalExtractorRegistryProvider.get();
            return (T) new ExternalExtensionLoader(applicationContext, registry);
          }

          case 92:
          return (T) new ExternalExtractorRegistry();

          case 93: {
            ExternalExtensionLoader loader = (ExternalExtensionLoader) singletonCImpl.externalExtensionLoaderProvider.get();
            ExternalExtractorRegistry registry = (ExternalExtractorRegistry) singletonCImpl.externalExtractorRegistryProvider.get();
            TmdbMetadataService service = (TmdbMetadataService) singletonCImpl.tmdbMetadataServiceProvider.get();
            TmdbService service1 = (TmdbService) singletonCImpl.tmdbServiceProvider.get();
            return (T) new ExternalExtensionRunner(loader, registry, service, service1);
          }

          // TmdbMetadataService takes only the TMDB API.
          case 94: {
            Object companion = TmdbMetadataService.Companion;
            TmdbApi api = (TmdbApi) singletonCImpl.provideTmdbApiProvider.get();
            return (T) new TmdbMetadataService(api);
          }

          // WatchProgressRepositoryImpl takes 14 positional dependencies, several with similar
          // types (two preference stores, two sync services, two registries, two managers). Keep
          // the argument order in line with its constructor.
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
            return (T) new WatchProgressRepositoryImpl(preferences, store, store1, service, preferences1, service1, manager, repository, service2, manager1, registry, registry1, store2, watched);
          }

          case 96: {
            Set<TrackingHistoryWriter> set = singletonCImpl.setOfTrackingHistoryWriter();
            return (T) new TrackingHistoryWriterRegistry(set);
          }

          case 97: {
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            MdbListHistoryService service = (MdbListHistoryService) singletonCImpl.mdbListHistoryServiceProvider.get();
            return (T) new MdbListTrackingHistoryWriter(repository, service);
          }

          case 98: {
            MdbListApiClient client = (MdbListApiClient) singletonCImpl.apiProvider.get();
            MdbListSyncRepository repository = (MdbListSyncRepository) singletonCImpl.syncRepositoryProvider.get();
            return (T) new MdbListHistoryService(client, repository);
          }

          case 99: {
            TraktProgressService service = (TraktProgressService) singletonCImpl.traktProgressServiceProvider.get();
            ProfileManager manager = (ProfileManager) singletonCImpl.profileManagerProvider.get();
            return (T) new TraktTrackingHistoryWriter(service, manager);
          }

          // Any id outside 0–99 reaching get0 ends here. The AssertionError carries the id, so a
          // miswired provider field shows which id it was given.
          default: {
            int id = this.id;
            throw new AssertionError(id);
          }
        }
      }
    }
  }
}
