/*
 * Yields MdbListScrobbleService objects from the same two dependency types as
 * MdbListHistoryService: an MdbListApiClient and an MdbListSyncRepository. Each is taken from its
 * provider on every get call.
 */
package com.sysalin.tv.data.mdblist;

import dagger.internal.Provider;

public final class MdbListScrobbleService_Factory implements Provider<MdbListScrobbleService> {
  private final Provider<MdbListApiClient> apiProvider;

  private final Provider<MdbListSyncRepository> syncProvider;

  private MdbListScrobbleService_Factory(Provider<MdbListApiClient> apiProvider,
      Provider<MdbListSyncRepository> syncProvider) {
    this.apiProvider = apiProvider;
    this.syncProvider = syncProvider;
  }

  @Override
  public MdbListScrobbleService get() {
    return newInstance(apiProvider.get(), syncProvider.get());
  }

  public static MdbListScrobbleService_Factory create(Provider<MdbListApiClient> apiProvider,
      Provider<MdbListSyncRepository> syncProvider) {
    return new MdbListScrobbleService_Factory(apiProvider, syncProvider);
  }

  /**
   * Returns a new service on each call; nothing is cached here.
   */
  public static MdbListScrobbleService newInstance(MdbListApiClient api, MdbListSyncRepository sync) {
    return new MdbListScrobbleService(api, sync);
  }
}
