/*
 * Produces a WatchedItemsSyncService from eight providers: auth, a Supabase Postgrest client,
 * watched-items preferences, a tracking provider registry, Trakt settings, the profile manager, a
 * SyncClientIdentity and a WatchStateMutationStore. It has the same shape as
 * WatchProgressSyncService_Factory but takes WatchedItemsPreferences and builds
 * WatchedItemsSyncService. create() stores the providers, and get() resolves them and hands them
 * to newInstance().
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchedItemsPreferences;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

/**
 * The annotation suppresses compiler warnings only. Implementing Dagger's Provider lets the
 * service be requested like any other binding, and the factory holds no instance between calls.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WatchedItemsSyncService_Factory implements Provider<WatchedItemsSyncService> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Postgrest> postgrestProvider;

  // This is the only input whose type differs from the watch-progress factory; every other field
  // has the same type in both.
  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  private final Provider<TrackingProgressProviderRegistry> trackingProviderRegistryProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  // The identity and the mutation store at the next field are the same types the watch-progress
  // factory requests. Whether the two services share instances is decided by the providers handed
  // to create().
  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private final Provider<WatchStateMutationStore> mutationStoreProvider;

  // The constructor is private, so instances come only from create(). A null provider is stored as
  // given and fails with a NullPointerException on the first get().
  private WatchedItemsSyncService_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<TrackingProgressProviderRegistry> trackingProviderRegistryProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<WatchStateMutationStore> mutationStoreProvider) {
    this.authManagerProvider = authManagerProvider;
    this.postgrestProvider = postgrestProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.trackingProviderRegistryProvider = trackingProviderRegistryProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
    this.mutationStoreProvider = mutationStoreProvider;
  }

  // On every call the providers are asked once each, left to right from authManagerProvider
  // through mutationStoreProvider, and a new service is returned. If any provider throws, the
  // exception propagates and no service is built.
  @Override
  public WatchedItemsSyncService get() {
    return newInstance(authManagerProvider.get(), postgrestProvider.get(), watchedItemsPreferencesProvider.get(), trackingProviderRegistryProvider.get(), traktSettingsDataStoreProvider.get(), profileManagerProvider.get(), syncClientIdentityProvider.get(), mutationStoreProvider.get());
  }

  public static WatchedItemsSyncService_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<TrackingProgressProviderRegistry> trackingProviderRegistryProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<WatchStateMutationStore> mutationStoreProvider) {
    return new WatchedItemsSyncService_Factory(authManagerProvider, postgrestProvider, watchedItemsPreferencesProvider, trackingProviderRegistryProvider, traktSettingsDataStoreProvider, profileManagerProvider, syncClientIdentityProvider, mutationStoreProvider);
  }

  // Constructs the service straight from resolved objects, bypassing providers, with the arguments
  // in constructor order.
  public static WatchedItemsSyncService newInstance(AuthManager authManager, Postgrest postgrest,
      WatchedItemsPreferences watchedItemsPreferences,
      TrackingProgressProviderRegistry trackingProviderRegistry,
      TraktSettingsDataStore traktSettingsDataStore, ProfileManager profileManager,
      SyncClientIdentity syncClientIdentity, WatchStateMutationStore mutationStore) {
    return new WatchedItemsSyncService(authManager, postgrest, watchedItemsPreferences, trackingProviderRegistry, traktSettingsDataStore, profileManager, syncClientIdentity, mutationStore);
  }
}
