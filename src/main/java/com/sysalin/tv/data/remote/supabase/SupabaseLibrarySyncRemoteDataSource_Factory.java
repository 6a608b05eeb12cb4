/*
 * Assembles a SupabaseLibrarySyncRemoteDataSource from an AuthManager, a Postgrest client and a
 * SyncClientIdentity, each obtained lazily through its own provider. create() wires the three
 * providers into a new factory. get() resolves them in that order and then constructs the data
 * source via newInstance().
 */
package com.sysalin.tv.data.remote.supabase;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.sync.SyncClientIdentity;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SupabaseLibrarySyncRemoteDataSource_Factory implements Provider<SupabaseLibrarySyncRemoteDataSource> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Postgrest> postgrestProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  // The provider order mirrors the constructor signature; because the three types differ, a
  // mismatch would fail to compile rather than silently swap arguments.
  private SupabaseLibrarySyncRemoteDataSource_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Postgrest> postgrestProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.authManagerProvider = authManagerProvider;
    this.postgrestProvider = postgrestProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public SupabaseLibrarySyncRemoteDataSource get() {
    // Each call yields a new data source; whether the AuthManager or the client is shared across
    // calls is decided by the supplied providers, not here.
    return newInstance(authManagerProvider.get(), postgrestProvider.get(), syncClientIdentityProvider.get());
  }

  public static SupabaseLibrarySyncRemoteDataSource_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<Postgrest> postgrestProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new SupabaseLibrarySyncRemoteDataSource_Factory(authManagerProvider, postgrestProvider, syncClientIdentityProvider);
  }

  public static SupabaseLibrarySyncRemoteDataSource newInstance(AuthManager authManager,
      Postgrest postgrest, SyncClientIdentity syncClientIdentity) {
    return new SupabaseLibrarySyncRemoteDataSource(authManager, postgrest, syncClientIdentity);
  }
}
