/*
 * Assembles PartyRepository objects from seven providers: the PartyApi from the sibling factory, a
 * Supabase Realtime client, the auth and profile managers, an avatar repository, a sync client
 * identity and a server configuration. create receives all seven providers. Each get resolves them
 * in declaration order and passes the values, unchanged and in the same order, to the
 * PartyRepository constructor through newInstance. The factory keeps only the providers and holds
 * no state between calls.
 */
package com.sysalin.tv.core.party;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.SyncClientIdentity;
import com.sysalin.tv.data.remote.supabase.AvatarRepository;
import com.sysalin.tv.domain.model.ServerConfiguration;

import dagger.internal.Provider;

import io.github.jan.supabase.realtime.Realtime;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PartyRepository_Factory implements Provider<PartyRepository> {
  private final Provider<PartyApi> apiProvider;

  // The Realtime client comes from the Supabase realtime module. It sits alongside the Postgrest
  // client that PartyApi takes.
  private final Provider<Realtime> realtimeProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AvatarRepository> avatarRepositoryProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  private final Provider<ServerConfiguration> serverConfigurationProvider;

  // Stores the providers only. None is called here, so a failing dependency surfaces on the first
  // get rather than at construction.
  private PartyRepository_Factory(Provider<PartyApi> apiProvider,
      Provider<Realtime> realtimeProvider, Provider<AuthManager> authManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AvatarRepository> avatarRepositoryProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<ServerConfiguration> serverConfigurationProvider) {
    this.apiProvider = apiProvider;
    this.realtimeProvider = realtimeProvider;
    this.authManagerProvider = authManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.avatarRepositoryProvider = avatarRepositoryProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
    this.serverConfigurationProvider = serverConfigurationProvider;
  }

  @Override
  public PartyRepository get() {
    // Seven provider calls feed one constructor call. Because apiProvider resolves first, the
    // PartyApi is obtained before the Realtime client.
    return newInstance(apiProvider.get(), realtimeProvider.get(), authManagerProvider.get(), profileManagerProvider.get(), avatarRepositoryProvider.get(), syncClientIdentityProvider.get(), serverConfigurationProvider.get());
  }

  public static PartyRepository_Factory create(Provider<PartyApi> apiProvider,
      Provider<Realtime> realtimeProvider, Provider<AuthManager> authManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AvatarRepository> avatarRepositoryProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider,
      Provider<ServerConfiguration> serverConfigurationProvider) {
    return new PartyRepository_Factory(apiProvider, realtimeProvider, authManagerProvider, profileManagerProvider, avatarRepositoryProvider, syncClientIdentityProvider, serverConfigurationProvider);
  }

  // Each argument is passed by position to the constructor. The parameter types all differ, so the
  // compiler catches a swapped pair.
  public static PartyRepository newInstance(PartyApi api, Realtime realtime,
      AuthManager authManager, ProfileManager profileManager, AvatarRepository avatarRepository,
      SyncClientIdentity syncClientIdentity, ServerConfiguration serverConfiguration) {
    return new PartyRepository(api, realtime, authManager, profileManager, avatarRepository, syncClientIdentity, serverConfiguration);
  }
}
