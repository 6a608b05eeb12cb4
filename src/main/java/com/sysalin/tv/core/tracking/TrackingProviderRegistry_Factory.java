/*
 * Builds a TrackingProviderRegistry from the Set of TrackingProvider returned by the provider. It
 * fetches the set on each get() and passes it unchanged to a newly constructed registry.
 * newInstance does the same with a set the caller supplies.
 */
package com.sysalin.tv.core.tracking;

import dagger.internal.Provider;

import java.util.Set;

public final class TrackingProviderRegistry_Factory implements Provider<TrackingProviderRegistry> {
  private final Provider<Set<TrackingProvider>> providersProvider;

  private TrackingProviderRegistry_Factory(Provider<Set<TrackingProvider>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public TrackingProviderRegistry get() {
    return newInstance(providersProvider.get());
  }

  public static TrackingProviderRegistry_Factory create(
      Provider<Set<TrackingProvider>> providersProvider) {
    return new TrackingProviderRegistry_Factory(providersProvider);
  }

  public static TrackingProviderRegistry newInstance(Set<TrackingProvider> providers) {
    return new TrackingProviderRegistry(providers);
  }
}
