/*
 * Creates a TrackingProgressProviderRegistry around the Set of TrackingProgressProvider returned
 * by its single provider. The set is read anew on every get() and handed unchanged to the
 * constructor, so an empty set is passed through. This factory retains no registry.
 */
package com.sysalin.tv.core.tracking;

import dagger.internal.Provider;

import java.util.Set;

public final class TrackingProgressProviderRegistry_Factory implements Provider<TrackingProgressProviderRegistry> {
  private final Provider<Set<TrackingProgressProvider>> providersProvider;

  private TrackingProgressProviderRegistry_Factory(
      Provider<Set<TrackingProgressProvider>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public TrackingProgressProviderRegistry get() {
    return newInstance(providersProvider.get());
  }

  public static TrackingProgressProviderRegistry_Factory create(
      Provider<Set<TrackingProgressProvider>> providersProvider) {
    return new TrackingProgressProviderRegistry_Factory(providersProvider);
  }

  public static TrackingProgressProviderRegistry newInstance(
      Set<TrackingProgressProvider> providers) {
    return new TrackingProgressProviderRegistry(providers);
  }
}
