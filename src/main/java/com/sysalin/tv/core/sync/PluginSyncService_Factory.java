/*
 * Assembles a PluginSyncService from providers for the Postgrest client, the auth manager, the
 * plugin data store, the profile manager and the sync client identity. create wraps the providers
 * without resolving them, and each get() resolves all five in argument order and passes them to
 * newInstance. Because nothing is cached here, every get() yields a fresh service.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.PluginDataStore;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class PluginSyncService_Factory implements Provider<PluginSyncService> {
  /**
   * Providers are held rather than values, deferring each lookup to get(); none is null-checked,
   * so a null provider given to create fails only when get() runs.
   */
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PluginDataStore> pluginDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private PluginSyncService_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PluginDataStore> pluginDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
    this.pluginDataStoreProvider = pluginDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public PluginSyncService get() {
    // Any exception from one provider stops the call before later providers are queried or the
    // service is built.
    return newInstance(postgrestProvider.get(), authManagerProvider.get(), pluginDataStoreProvider.get(), profileManagerProvider.get(), syncClientIdentityProvider.get());
  }

  public static PluginSyncService_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<PluginDataStore> pluginDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new PluginSyncService_Factory(postgrestProvider, authManagerProvider, pluginDataStoreProvider, profileManagerProvider, syncClientIdentityProvider);
  }

  /**
   * Static construction from ready values; the plugin data store is the third argument, between
   * the auth manager and the profile manager.
   */
  public static PluginSyncService newInstance(Postgrest postgrest, AuthManager authManager,
      PluginDataStore pluginDataStore, ProfileManager profileManager,
      SyncClientIdentity syncClientIdentity) {
    return new PluginSyncService(postgrest, authManager, pluginDataStore, profileManager, syncClientIdentity);
  }
}
