/*
 * Produces MdbListHistoryService objects from an MdbListApiClient and an MdbListSyncRepository.
 * Both come from stored providers and are passed to the service constructor in that order.
 */
package com.sysalin.tv.data.mdblist;

import dagger.internal.Provider;

public final class MdbListHistoryService_Factory implements Provider<MdbListHistoryService> {
  private final Provider<MdbListApiClient> apiProvider;

  private final Provider<MdbListSyncRepository> syncProvider;

  private MdbListHistoryService_Factory(Provider<MdbListApiClient> apiProvider,
      Provider<MdbListSyncRepository> syncProvider) {
    this.apiProvider = apiProvider;
    this.syncProvider = syncProvider;
  }

  @Override
  public MdbListHistoryService get() {
    // Java evaluates arguments left to right, so the API provider is asked before the sync
    // provider on every call, and a throwing API provider stops the sync provider from being
    // asked.
    return newInstance(apiProvider.get(), syncProvider.get());
  }

  public static MdbListHistoryService_Factory create(Provider<MdbListApiClient> apiProvider,
      Provider<MdbListSyncRepository> syncProvider) {
    return new MdbListHistoryService_Factory(apiProvider, syncProvider);
  }

  public static MdbListHistoryService newInstance(MdbListApiClient api, MdbListSyncRepository sync) {
    return new MdbListHistoryService(api, sync);
  }
}
