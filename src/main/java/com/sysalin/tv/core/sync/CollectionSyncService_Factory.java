/*
 * Assembles a CollectionSyncService from providers for the Postgrest client, the auth manager, the
 * collections data store, the profile manager and the sync client identity. create wraps the five
 * providers, and each get() resolves them in that order and forwards the values to newInstance.
 * Nothing is cached, so every get() yields a new service.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.CollectionsDataStore;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class CollectionSyncService_Factory implements Provider<CollectionSyncService> {
  /**
   * Each field holds a provider rather than a value, so resolution is deferred until get(); a null
   * provider passed to create only surfaces as a failure there.
   */
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private CollectionSyncService_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public CollectionSyncService get() {
    // Five provider lookups per call, in argument order: Postgrest, auth manager, collections data
    // store, profile manager, sync client identity.
    return newInstance(postgrestProvider.get(), authManagerProvider.get(), collectionsDataStoreProvider.get(), profileManagerProvider.get(), syncClientIdentityProvider.get());
  }

  public static CollectionSyncService_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new CollectionSyncService_Factory(postgrestProvider, authManagerProvider, collectionsDataStoreProvider, profileManagerProvider, syncClientIdentityProvider);
  }

  /**
   * Direct construction path for callers holding the values; argument order mirrors the
   * CollectionSyncService constructor.
   */
  public static CollectionSyncService newInstance(Postgrest postgrest, AuthManager authManager,
      CollectionsDataStore collectionsDataStore, ProfileManager profileManager,
      SyncClientIdentity syncClientIdentity) {
    return new CollectionSyncService(postgrest, authManager, collectionsDataStore, profileManager, syncClientIdentity);
  }
}
