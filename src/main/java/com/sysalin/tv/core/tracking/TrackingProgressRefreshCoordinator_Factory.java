/*
 * Produces a TrackingProgressRefreshCoordinator that depends on a
 * TrackingProgressProviderRegistry, not on a raw set of providers. Each get() resolves the
 * registry from the provider and constructs a new coordinator. newInstance does the construction
 * directly.
 */
package com.sysalin.tv.core.tracking;

import dagger.internal.Provider;

public final class TrackingProgressRefreshCoordinator_Factory implements Provider<TrackingProgressRefreshCoordinator> {
  /**
   * Despite the name, this supplies the registry object, not individual progress providers.
   */
  private final Provider<TrackingProgressProviderRegistry> providersProvider;

  private TrackingProgressRefreshCoordinator_Factory(
      Provider<TrackingProgressProviderRegistry> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public TrackingProgressRefreshCoordinator get() {
    return newInstance(providersProvider.get());
  }

  public static TrackingProgressRefreshCoordinator_Factory create(
      Provider<TrackingProgressProviderRegistry> providersProvider) {
    return new TrackingProgressRefreshCoordinator_Factory(providersProvider);
  }

  public static TrackingProgressRefreshCoordinator newInstance(
      TrackingProgressProviderRegistry providers) {
    return new TrackingProgressRefreshCoordinator(providers);
  }
}
