/*
 * Assembles a ProfileSettingsSyncService from ten providers, the widest set in this package.
 * Besides the auth manager, Postgrest client, profile manager, profile data store factory and sync
 * client identity, it takes a TMDB settings store, a meta repository, the cw enrichment cache and
 * two other sync services: ProviderCredentialSyncService and MediaServerSyncService. create stores
 * the providers unresolved; each get() resolves all ten and calls newInstance. Unlike most sync
 * factories here, the auth manager comes before the Postgrest client in every parameter list.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.ProfileDataStoreFactory;
import com.sysalin.tv.data.local.TmdbSettingsDataStore;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class ProfileSettingsSyncService_Factory implements Provider<ProfileSettingsSyncService> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Postgrest> postgrestProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ProfileDataStoreFactory> profileDataStoreFactoryProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  /**
   * Typed as a Provider of ProviderCredentialSyncService, which
   * ProviderCredentialSyncService_Factory implements, so that factory can be wired in here.
   */
  private final Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider;

  /**
   * Same pattern for MediaServerSyncService; if the plain factory is supplied, each get() here
   * also builds a new MediaServerSyncService with its own five lookups.
   */
  private final Provider<MediaServerSyncService> mediaServerSyncServiceProvider;

  private final Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  /**
   * Named cwEnrichmentCacheProvider for a ContinueWatchingEnrichmentCache; it supplies the last
   * constructor argument.
   */
  private final Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider;

  /**
   * Private, so only create builds the factory; the ten providers are stored without null checks.
   */
  private ProfileSettingsSyncService_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileDataStoreFactory> profileDataStoreFactoryProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider,
      Provider<MediaServerSyncService> mediaServerSyncServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider) {
    this.authManagerProvider = authManagerProvider;
    this.postgrestProvider = postgrestProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.profileDataStoreFactoryProvider = profileDataStoreFactoryProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
    this.providerCredentialSyncServiceProvider = providerCredentialSyncServiceProvider;
    this.mediaServerSyncServiceProvider = mediaServerSyncServiceProvider;
    this.tmdbSettingsDataStoreProvider = tmdbSettingsDataStoreProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.cwEnrichmentCacheProvider = cwEnrichmentCacheProvider;
  }

  @Override
  public ProfileSettingsSyncService get() {
    // Ten provider lookups in argument order; the two service providers are resolved like any
    // other dependency, so whatever they build, including their own dependencies, is created
    // before this service's constructor runs.
    return newInstance(authManagerProvider.get(), postgrestProvider.get(), profileManagerProvider.get(), profileDataStoreFactoryProvider.get(), syncClientIdentityProvider.get(), providerCredentialSyncServiceProvider.get(), mediaServerSyncServiceProvider.get(), tmdbSettingsDataStoreProvider.get(), metaRepositoryProvider.get(), cwEnrichmentCacheProvider.get());
  }

  /**
   * Parameter order matches the constructor: auth manager first, then Postgrest, then the rest;
   * all ten types differ, so a reordered call does not compile.
   */
  public static ProfileSettingsSyncService_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileDataStoreFactory> profileDataStoreFactoryProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider,
      Provider<MediaServerSyncService> mediaServerSyncServiceProvider,
      Provider<TmdbSettingsDataStore> tmdbSettingsDataStoreProvider,
      Provider<MetaRepository> metaRepositoryProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider) {
    return new ProfileSettingsSyncService_Factory(authManagerProvider, postgrestProvider, profileManagerProvider, profileDataStoreFactoryProvider, syncClientIdentityProvider, providerCredentialSyncServiceProvider, mediaServerSyncServiceProvider, tmdbSettingsDataStoreProvider, metaRepositoryProvider, cwEnrichmentCacheProvider);
  }

  /**
   * Static construction from ready values, for callers that already hold both sub-services and the
   * eight other dependencies.
   */
  public static ProfileSettingsSyncService newInstance(AuthManager authManager, Postgrest postgrest,
      ProfileManager profileManager, ProfileDataStoreFactory profileDataStoreFactory,
      SyncClientIdentity syncClientIdentity,
      ProviderCredentialSyncService providerCredentialSyncService,
      MediaServerSyncService mediaServerSyncService, TmdbSettingsDataStore tmdbSettingsDataStore,
      MetaRepository metaRepository, ContinueWatchingEnrichmentCache cwEnrichmentCache) {
    return new ProfileSettingsSyncService(authManager, postgrest, profileManager, profileDataStoreFactory, syncClientIdentity, providerCredentialSyncService, mediaServerSyncService, tmdbSettingsDataStore, metaRepository, cwEnrichmentCache);
  }
}
