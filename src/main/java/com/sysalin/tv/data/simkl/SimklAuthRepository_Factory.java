/*
 * Builds SimklAuthRepository objects from three collaborators: an API client, an API configuration
 * and an auth storage. get pulls them from their providers in that order. newInstance takes the
 * same three directly, for callers that already have them.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklAuthRepository_Factory implements Provider<SimklAuthRepository> {
  private final Provider<SimklApiClient> apiClientProvider;

  private final Provider<SimklApiConfiguration> configurationProvider;

  private final Provider<SimklAuthStorage> storageProvider;

  private SimklAuthRepository_Factory(Provider<SimklApiClient> apiClientProvider,
      Provider<SimklApiConfiguration> configurationProvider,
      Provider<SimklAuthStorage> storageProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configurationProvider = configurationProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SimklAuthRepository get() {
    // The three providers are read in the constructor's parameter order. All three types differ,
    // so passing them in the wrong order would fail to compile rather than mix them up.
    return newInstance(apiClientProvider.get(), configurationProvider.get(), storageProvider.get());
  }

  public static SimklAuthRepository_Factory create(Provider<SimklApiClient> apiClientProvider,
      Provider<SimklApiConfiguration> configurationProvider,
      Provider<SimklAuthStorage> storageProvider) {
    return new SimklAuthRepository_Factory(apiClientProvider, configurationProvider, storageProvider);
  }

  public static SimklAuthRepository newInstance(SimklApiClient apiClient,
      SimklApiConfiguration configuration, SimklAuthStorage storage) {
    return new SimklAuthRepository(apiClient, configuration, storage);
  }
}
