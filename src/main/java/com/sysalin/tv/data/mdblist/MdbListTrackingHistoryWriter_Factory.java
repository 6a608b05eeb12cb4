/*
 * Constructs MdbListTrackingHistoryWriter from an MdbListSyncRepository and an
 * MdbListHistoryService. Each is obtained from a stored provider only when get is called.
 */
package com.sysalin.tv.data.mdblist;

import dagger.internal.Provider;

public final class MdbListTrackingHistoryWriter_Factory implements Provider<MdbListTrackingHistoryWriter> {
  private final Provider<MdbListSyncRepository> syncProvider;

  private final Provider<MdbListHistoryService> serviceProvider;

  private MdbListTrackingHistoryWriter_Factory(Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListHistoryService> serviceProvider) {
    this.syncProvider = syncProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MdbListTrackingHistoryWriter get() {
    // Sync is resolved before the history service. Both are fetched again on each call, so whether
    // two writers share dependencies depends entirely on what the providers return.
    return newInstance(syncProvider.get(), serviceProvider.get());
  }

  public static MdbListTrackingHistoryWriter_Factory create(
      Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListHistoryService> serviceProvider) {
    return new MdbListTrackingHistoryWriter_Factory(syncProvider, serviceProvider);
  }

  public static MdbListTrackingHistoryWriter newInstance(MdbListSyncRepository sync,
      MdbListHistoryService service) {
    return new MdbListTrackingHistoryWriter(sync, service);
  }
}
