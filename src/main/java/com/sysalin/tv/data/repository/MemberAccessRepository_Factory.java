/*
 * Constructs a MemberAccessRepository from a DebugSettingsDataStore, the AuthManager, a
 * MemberAccessRemoteDataSource and a MemberAccessDataStore. create() stores the four providers.
 * get() resolves them in constructor order and passes them to newInstance(). When the remote data
 * source comes from MemberAccessRemoteDataSource_Factory, resolving it inside get() also pulls a
 * Postgrest client through that factory's own provider.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.data.local.DebugSettingsDataStore;
import com.sysalin.tv.data.local.MemberAccessDataStore;
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MemberAccessRepository_Factory implements Provider<MemberAccessRepository> {
  private final Provider<DebugSettingsDataStore> debugSettingsDataStoreProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<MemberAccessRemoteDataSource> remoteDataSourceProvider;

  private final Provider<MemberAccessDataStore> memberAccessDataStoreProvider;

  // The private constructor is reached only via create(); each provider is kept in a final field
  // and reused for every get().
  private MemberAccessRepository_Factory(Provider<DebugSettingsDataStore> debugSettingsDataStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<MemberAccessRemoteDataSource> remoteDataSourceProvider,
      Provider<MemberAccessDataStore> memberAccessDataStoreProvider) {
    this.debugSettingsDataStoreProvider = debugSettingsDataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.memberAccessDataStoreProvider = memberAccessDataStoreProvider;
  }

  @Override
  public MemberAccessRepository get() {
    // Debug settings are resolved first and the member access store last; each call builds a
    // separate repository, but whether the remote source or the stores are shared depends on their
    // providers.
    return newInstance(debugSettingsDataStoreProvider.get(), authManagerProvider.get(), remoteDataSourceProvider.get(), memberAccessDataStoreProvider.get());
  }

  public static MemberAccessRepository_Factory create(
      Provider<DebugSettingsDataStore> debugSettingsDataStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<MemberAccessRemoteDataSource> remoteDataSourceProvider,
      Provider<MemberAccessDataStore> memberAccessDataStoreProvider) {
    return new MemberAccessRepository_Factory(debugSettingsDataStoreProvider, authManagerProvider, remoteDataSourceProvider, memberAccessDataStoreProvider);
  }

  // Direct path that takes resolved values in the same order as the constructor.
  public static MemberAccessRepository newInstance(DebugSettingsDataStore debugSettingsDataStore,
      AuthManager authManager, MemberAccessRemoteDataSource remoteDataSource,
      MemberAccessDataStore memberAccessDataStore) {
    return new MemberAccessRepository(debugSettingsDataStore, authManager, remoteDataSource, memberAccessDataStore);
  }
}
