/*
 * Assembles a LibrarySyncService from a remote data source and a local store, both taken from
 * providers. Unlike the Postgrest-backed sync factories in this package, it needs neither the auth
 * manager nor the sync client identity. Each get() resolves both providers and builds a new
 * service.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.sync.library.LibrarySyncLocalStore;
import com.sysalin.tv.core.sync.library.LibrarySyncRemoteDataSource;

import dagger.internal.Provider;

public final class LibrarySyncService_Factory implements Provider<LibrarySyncService> {
  private final Provider<LibrarySyncRemoteDataSource> remoteDataSourceProvider;

  private final Provider<LibrarySyncLocalStore> localStoreProvider;

  private LibrarySyncService_Factory(Provider<LibrarySyncRemoteDataSource> remoteDataSourceProvider,
      Provider<LibrarySyncLocalStore> localStoreProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public LibrarySyncService get() {
    // Remote data source is resolved before the local store, matching the constructor's argument
    // order.
    return newInstance(remoteDataSourceProvider.get(), localStoreProvider.get());
  }

  public static LibrarySyncService_Factory create(
      Provider<LibrarySyncRemoteDataSource> remoteDataSourceProvider,
      Provider<LibrarySyncLocalStore> localStoreProvider) {
    return new LibrarySyncService_Factory(remoteDataSourceProvider, localStoreProvider);
  }

  /**
   * Direct construction from ready values, with the remote source first and the local store
   * second.
   */
  public static LibrarySyncService newInstance(LibrarySyncRemoteDataSource remoteDataSource,
      LibrarySyncLocalStore localStore) {
    return new LibrarySyncService(remoteDataSource, localStore);
  }
}
