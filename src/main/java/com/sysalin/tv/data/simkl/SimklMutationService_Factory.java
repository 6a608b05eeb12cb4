/*
 * Builds SimklMutationService objects from an API client and the sync repository. That mutation
 * service is then handed to the library service, the history writer and the scrobbler, so all
 * three of them write through this same combination of client and repository.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklMutationService_Factory implements Provider<SimklMutationService> {
  private final Provider<SimklApiClient> clientProvider;

  private final Provider<SimklSyncRepository> syncRepositoryProvider;

  private SimklMutationService_Factory(Provider<SimklApiClient> clientProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  @Override
  public SimklMutationService get() {
    // The client is fetched before the sync repository, and a new mutation service is constructed
    // on every call.
    return newInstance(clientProvider.get(), syncRepositoryProvider.get());
  }

  public static SimklMutationService_Factory create(Provider<SimklApiClient> clientProvider,
      Provider<SimklSyncRepository> syncRepositoryProvider) {
    return new SimklMutationService_Factory(clientProvider, syncRepositoryProvider);
  }

  public static SimklMutationService newInstance(SimklApiClient client,
      SimklSyncRepository syncRepository) {
    return new SimklMutationService(client, syncRepository);
  }
}
