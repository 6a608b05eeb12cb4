/*
 * Produces a WatchProgressSyncService from eight providers, among them a Supabase Postgrest
 * client, a SyncClientIdentity and a WatchStateMutationStore; other factories in this package
 * build the last two types. create() only captures the providers, and get() resolves all eight and
 * passes them to newInstance(), which calls the constructor. The inputs match those of the
 * watched-items factory except that this one takes WatchProgressPreferences instead of
 * WatchedItemsPreferences.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.local.WatchProgressPreferences;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

/**
 * The warning suppressions have no run-time effect. Because it implements Dagger's Provider, a
 * container can request the service through the same get() it uses everywhere.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WatchProgressSyncService_Factory implements Provider<WatchProgressSyncService> {
  private final Provider<AuthManager> authManagerProvider;

  // This supplies the Supabase Postgrest client. As with every field here, only the provider is
  // kept, so the client is not requested until get() runs.
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<WatchProgressPreferences> watchProgressPreferencesProvider;

  private final Provider<TrackingProgressProviderRegistry> trackingProviderRegistryProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  // WatchedItemsSyncService_Factory requests the same WatchStateMutationStore type. Whether both
  // services receive one instance depends on the provider passed in, not on this class.
  private final Provider<WatchStateMutationStore> mutationStoreProvider;

  private WatchProgressSyncService_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<TrackingProgressProviderRegistry> trackingProviderRegistryProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<WatchStateMutationStore> mutationStoreProvider) {
    this.authManagerProvider = authManagerProvider;
    this.postgrestProvider = postgrestProvider;
    this.watchProgressPreferencesProvider = watchProgressPreferencesProvider;
    this.trackingProviderRegistryProvider = trackingProviderRegistryProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
    this.mutationStoreProvider = mutationStoreProvider;
  }

  // Arguments are evaluated left to right, so a failure in postgrestProvider, for example, happens
  // before the remaining six providers are asked. Each successful call returns a new service.
  @Override
  public WatchProgressSyncService get() {
    return newInstance(authManagerProvider.get(), postgrestProvider.get(), watchProgressPreferencesProvider.get(), trackingProviderRegistryProvider.get(), traktSettingsDataStoreProvider.get(), profileManagerProvider.get(), syncClientIdentityProvider.get(), mutationStoreProvider.get());
  }

  public static WatchProgressSyncService_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<TrackingProgressProviderRegistry> trackingProviderRegistryProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<WatchStateMutationStore> mutationStoreProvider) {
    return new WatchProgressSyncService_Factory(authManagerProvider, postgrestProvider, watchProgressPreferencesProvider, trackingProviderRegistryProvider, traktSettingsDataStoreProvider, profileManagerProvider, syncClientIdentityProvider, mutationStoreProvider);
  }

  // A direct constructor call with objects that are already resolved, forwarding all eight in the
  // same order as the constructor's parameters.
  public static WatchProgressSyncService newInstance(AuthManager authManager, Postgrest postgrest,
      WatchProgressPreferences watchProgressPreferences,
      TrackingProgressProviderRegistry trackingProviderRegistry,
      TraktSettingsDataStore traktSettingsDataStore, ProfileManager profileManager,
      SyncClientIdentity syncClientIdentity, WatchStateMutationStore mutationStore) {
    return new WatchProgressSyncService(authManager, postgrest, watchProgressPreferences, trackingProviderRegistry, traktSettingsDataStore, profileManager, syncClientIdentity, mutationStore);
  }
}
