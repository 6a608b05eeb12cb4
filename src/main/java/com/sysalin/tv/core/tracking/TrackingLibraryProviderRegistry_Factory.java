/*
 * Constructs a TrackingLibraryProviderRegistry from whatever Set of TrackingLibraryProvider the
 * provider returns at get() time. The set reaches the constructor as is, without filtering or null
 * checks here. Each call makes a new registry, and newInstance does the same with a set the caller
 * passes in.
 */
package com.sysalin.tv.core.tracking;

import dagger.internal.Provider;

import java.util.Set;

public final class TrackingLibraryProviderRegistry_Factory implements Provider<TrackingLibraryProviderRegistry> {
  private final Provider<Set<TrackingLibraryProvider>> providersProvider;

  private TrackingLibraryProviderRegistry_Factory(
      Provider<Set<TrackingLibraryProvider>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public TrackingLibraryProviderRegistry get() {
    return newInstance(providersProvider.get());
  }

  public static TrackingLibraryProviderRegistry_Factory create(
      Provider<Set<TrackingLibraryProvider>> providersProvider) {
    return new TrackingLibraryProviderRegistry_Factory(providersProvider);
  }

  public static TrackingLibraryProviderRegistry newInstance(
      Set<TrackingLibraryProvider> providers) {
    return new TrackingLibraryProviderRegistry(providers);
  }
}
