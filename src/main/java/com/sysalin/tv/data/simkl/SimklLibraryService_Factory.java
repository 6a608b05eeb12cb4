/*
 * Builds SimklLibraryService objects that combine the sync repository, the mutation service and
 * the auth storage. SimklMutationService is itself built from a SimklSyncRepository, so a library
 * service can reach a sync repository both directly and through its mutation service. This factory
 * does nothing to make those two the same instance.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklLibraryService_Factory implements Provider<SimklLibraryService> {
  private final Provider<SimklSyncRepository> syncRepositoryProvider;

  private final Provider<SimklMutationService> mutationServiceProvider;

  private final Provider<SimklAuthStorage> authStorageProvider;

  private SimklLibraryService_Factory(Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<SimklMutationService> mutationServiceProvider,
      Provider<SimklAuthStorage> authStorageProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.mutationServiceProvider = mutationServiceProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public SimklLibraryService get() {
    // Each dependency is resolved fresh on every call, in the order sync repository, mutation
    // service, auth storage.
    return newInstance(syncRepositoryProvider.get(), mutationServiceProvider.get(), authStorageProvider.get());
  }

  public static SimklLibraryService_Factory create(
      Provider<SimklSyncRepository> syncRepositoryProvider,
      Provider<SimklMutationService> mutationServiceProvider,
      Provider<SimklAuthStorage> authStorageProvider) {
    return new SimklLibraryService_Factory(syncRepositoryProvider, mutationServiceProvider, authStorageProvider);
  }

  public static SimklLibraryService newInstance(SimklSyncRepository syncRepository,
      SimklMutationService mutationService, SimklAuthStorage authStorage) {
    return new SimklLibraryService(syncRepository, mutationService, authStorage);
  }
}
