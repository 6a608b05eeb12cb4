/*
 * Assembles an AddonSyncService from five providers: the Postgrest client, the auth manager, addon
 * preferences, the profile manager and the sync client identity. create captures the providers
 * without resolving them. Each get() then resolves all five and passes the values to newInstance,
 * which calls the service constructor with the same argument order.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.AddonPreferences;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class AddonSyncService_Factory implements Provider<AddonSyncService> {
  /**
   * Providers are kept unresolved so that each dependency is looked up only when get() runs, not
   * when the factory is built; none is null-checked, so a null provider fails only at get().
   */
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AddonPreferences> addonPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private AddonSyncService_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AddonPreferences> addonPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
    this.addonPreferencesProvider = addonPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public AddonSyncService get() {
    // Java evaluates arguments left to right, so the providers are queried in the listed order; a
    // new AddonSyncService is built on every call.
    return newInstance(postgrestProvider.get(), authManagerProvider.get(), addonPreferencesProvider.get(), profileManagerProvider.get(), syncClientIdentityProvider.get());
  }

  public static AddonSyncService_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AddonPreferences> addonPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new AddonSyncService_Factory(postgrestProvider, authManagerProvider, addonPreferencesProvider, profileManagerProvider, syncClientIdentityProvider);
  }

  /**
   * Lets a caller that already holds all five values build the service without providers; its
   * parameter order must match the AddonSyncService constructor.
   */
  public static AddonSyncService newInstance(Postgrest postgrest, AuthManager authManager,
      AddonPreferences addonPreferences, ProfileManager profileManager,
      SyncClientIdentity syncClientIdentity) {
    return new AddonSyncService(postgrest, authManager, addonPreferences, profileManager, syncClientIdentity);
  }
}
