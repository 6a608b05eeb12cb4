/*
 * Builds SimklRelatedService objects from an API client and a SimklIdResolver taken from the
 * repository package. The resolver is the only dependency in these Simkl constructors that comes
 * from outside the Simkl and local-storage packages.
 */
package com.sysalin.tv.data.simkl;

import com.sysalin.tv.data.repository.SimklIdResolver;

import dagger.internal.Provider;

public final class SimklRelatedService_Factory implements Provider<SimklRelatedService> {
  private final Provider<SimklApiClient> apiClientProvider;

  private final Provider<SimklIdResolver> simklIdResolverProvider;

  private SimklRelatedService_Factory(Provider<SimklApiClient> apiClientProvider,
      Provider<SimklIdResolver> simklIdResolverProvider) {
    this.apiClientProvider = apiClientProvider;
    this.simklIdResolverProvider = simklIdResolverProvider;
  }

  @Override
  public SimklRelatedService get() {
    // Both providers are queried on each call, so every related service gets the client and
    // resolver current at that moment.
    return newInstance(apiClientProvider.get(), simklIdResolverProvider.get());
  }

  public static SimklRelatedService_Factory create(Provider<SimklApiClient> apiClientProvider,
      Provider<SimklIdResolver> simklIdResolverProvider) {
    return new SimklRelatedService_Factory(apiClientProvider, simklIdResolverProvider);
  }

  public static SimklRelatedService newInstance(SimklApiClient apiClient,
      SimklIdResolver simklIdResolver) {
    return new SimklRelatedService(apiClient, simklIdResolver);
  }
}
