/*
 * Produces MdbListTrackingScrobbler objects from an MdbListSyncRepository and an
 * MdbListScrobbleService. Both providers are kept in final fields and resolved only inside get.
 */
package com.sysalin.tv.data.mdblist;

import dagger.internal.Provider;

public final class MdbListTrackingScrobbler_Factory implements Provider<MdbListTrackingScrobbler> {
  private final Provider<MdbListSyncRepository> syncProvider;

  private final Provider<MdbListScrobbleService> serviceProvider;

  private MdbListTrackingScrobbler_Factory(Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListScrobbleService> serviceProvider) {
    this.syncProvider = syncProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MdbListTrackingScrobbler get() {
    // If create was given a null provider, the NullPointerException surfaces here rather than at
    // creation, because the constructor stores providers without checking them.
    return newInstance(syncProvider.get(), serviceProvider.get());
  }

  public static MdbListTrackingScrobbler_Factory create(
      Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListScrobbleService> serviceProvider) {
    return new MdbListTrackingScrobbler_Factory(syncProvider, serviceProvider);
  }

  public static MdbListTrackingScrobbler newInstance(MdbListSyncRepository sync,
      MdbListScrobbleService service) {
    return new MdbListTrackingScrobbler(sync, service);
  }
}
