/*
 * Assembles a ProfileSyncService from providers for the auth manager, the Postgrest client, a
 * ProfileDataStore, the profile manager and the sync client identity. create captures the five
 * providers unresolved, and each get() resolves them in that order and builds a new service
 * through newInstance. As in the profile settings factory, the auth manager precedes the Postgrest
 * client throughout.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.ProfileDataStore;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class ProfileSyncService_Factory implements Provider<ProfileSyncService> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Postgrest> postgrestProvider;

  /**
   * Typed as a single ProfileDataStore, unlike ProfileSettingsSyncService_Factory, which takes a
   * ProfileDataStoreFactory.
   */
  private final Provider<ProfileDataStore> profileDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private ProfileSyncService_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<ProfileDataStore> profileDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.authManagerProvider = authManagerProvider;
    this.postgrestProvider = postgrestProvider;
    this.profileDataStoreProvider = profileDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public ProfileSyncService get() {
    // Lookup order is auth manager, Postgrest, profile data store, profile manager, sync client
    // identity; no instance is kept, so each call yields a new service.
    return newInstance(authManagerProvider.get(), postgrestProvider.get(), profileDataStoreProvider.get(), profileManagerProvider.get(), syncClientIdentityProvider.get());
  }

  public static ProfileSyncService_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<ProfileDataStore> profileDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new ProfileSyncService_Factory(authManagerProvider, postgrestProvider, profileDataStoreProvider, profileManagerProvider, syncClientIdentityProvider);
  }

  /**
   * Direct construction for callers holding all five values; argument order must match the
   * ProfileSyncService constructor.
   */
  public static ProfileSyncService newInstance(AuthManager authManager, Postgrest postgrest,
      ProfileDataStore profileDataStore, ProfileManager profileManager,
      SyncClientIdentity syncClientIdentity) {
    return new ProfileSyncService(authManager, postgrest, profileDataStore, profileManager, syncClientIdentity);
  }
}
