/*
 * Supplies MdbListTrackingLibraryProvider by combining an MdbListLibraryService with an
 * MdbListTrackingProvider. Both are drawn from stored providers each time get runs.
 */
package com.sysalin.tv.data.mdblist;

import dagger.internal.Provider;

public final class MdbListTrackingLibraryProvider_Factory implements Provider<MdbListTrackingLibraryProvider> {
  private final Provider<MdbListLibraryService> serviceProvider;

  /**
   * Holds a provider of MdbListTrackingProvider, whose own constructor takes an auth store, a
   * profile manager and a scrobbler.
   */
  private final Provider<MdbListTrackingProvider> trackingProvider;

  private MdbListTrackingLibraryProvider_Factory(Provider<MdbListLibraryService> serviceProvider,
      Provider<MdbListTrackingProvider> trackingProvider) {
    this.serviceProvider = serviceProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public MdbListTrackingLibraryProvider get() {
    return newInstance(serviceProvider.get(), trackingProvider.get());
  }

  public static MdbListTrackingLibraryProvider_Factory create(
      Provider<MdbListLibraryService> serviceProvider,
      Provider<MdbListTrackingProvider> trackingProvider) {
    return new MdbListTrackingLibraryProvider_Factory(serviceProvider, trackingProvider);
  }

  public static MdbListTrackingLibraryProvider newInstance(MdbListLibraryService service,
      MdbListTrackingProvider tracking) {
    // Builds a new object on each call from already-resolved values, with the service first and
    // tracking second.
    return new MdbListTrackingLibraryProvider(service, tracking);
  }
}
