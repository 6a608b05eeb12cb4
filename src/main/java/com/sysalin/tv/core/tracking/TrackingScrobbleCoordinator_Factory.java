/*
 * Supplies a TrackingScrobbleCoordinator built on a TrackingProviderRegistry. Every get() resolves
 * the registry through the stored provider and constructs a new coordinator. Whether coordinators
 * share one registry depends on that provider.
 */
package com.sysalin.tv.core.tracking;

import dagger.internal.Provider;

public final class TrackingScrobbleCoordinator_Factory implements Provider<TrackingScrobbleCoordinator> {
  private final Provider<TrackingProviderRegistry> providerRegistryProvider;

  private TrackingScrobbleCoordinator_Factory(
      Provider<TrackingProviderRegistry> providerRegistryProvider) {
    this.providerRegistryProvider = providerRegistryProvider;
  }

  @Override
  public TrackingScrobbleCoordinator get() {
    return newInstance(providerRegistryProvider.get());
  }

  public static TrackingScrobbleCoordinator_Factory create(
      Provider<TrackingProviderRegistry> providerRegistryProvider) {
    return new TrackingScrobbleCoordinator_Factory(providerRegistryProvider);
  }

  /**
   * Direct path for callers that already hold a registry.
   */
  public static TrackingScrobbleCoordinator newInstance(TrackingProviderRegistry providerRegistry) {
    return new TrackingScrobbleCoordinator(providerRegistry);
  }
}
