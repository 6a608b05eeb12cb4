/*
 * Assembles a MediaServerSyncService from providers for the Postgrest client, the auth manager,
 * the profile manager, the server repository and the sync client identity. create stores them
 * unresolved, and each get() resolves all five and builds a new service through newInstance.
 * ProfileSettingsSyncService_Factory takes a Provider of MediaServerSyncService, which this class
 * implements, so an instance of this factory can fill that slot.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.mediaserver.ServerRepository;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class MediaServerSyncService_Factory implements Provider<MediaServerSyncService> {
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Named repositoryProvider although its type is ServerRepository; it feeds the fourth
   * constructor argument.
   */
  private final Provider<ServerRepository> repositoryProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private MediaServerSyncService_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<ServerRepository> repositoryProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public MediaServerSyncService get() {
    // Five lookups per call, in order: Postgrest, auth manager, profile manager, server
    // repository, sync client identity; no instance is kept between calls.
    return newInstance(postgrestProvider.get(), authManagerProvider.get(), profileManagerProvider.get(), repositoryProvider.get(), syncClientIdentityProvider.get());
  }

  public static MediaServerSyncService_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<ServerRepository> repositoryProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new MediaServerSyncService_Factory(postgrestProvider, authManagerProvider, profileManagerProvider, repositoryProvider, syncClientIdentityProvider);
  }

  /**
   * Lets a caller holding all five values build the service without providers; argument order
   * mirrors the MediaServerSyncService constructor.
   */
  public static MediaServerSyncService newInstance(Postgrest postgrest, AuthManager authManager,
      ProfileManager profileManager, ServerRepository repository,
      SyncClientIdentity syncClientIdentity) {
    return new MediaServerSyncService(postgrest, authManager, profileManager, repository, syncClientIdentity);
  }
}
