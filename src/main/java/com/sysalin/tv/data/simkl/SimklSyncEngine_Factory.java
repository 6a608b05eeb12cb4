/*
 * Supplies SimklSyncEngine objects built over a SimklSyncRemote. The engine sees only the remote
 * type, not the API client behind it, so it takes whatever remote the provider binds.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklSyncEngine_Factory implements Provider<SimklSyncEngine> {
  private final Provider<SimklSyncRemote> remoteProvider;

  private SimklSyncEngine_Factory(Provider<SimklSyncRemote> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SimklSyncEngine get() {
    // A new engine is built on every call around the remote returned at that moment.
    return newInstance(remoteProvider.get());
  }

  public static SimklSyncEngine_Factory create(Provider<SimklSyncRemote> remoteProvider) {
    return new SimklSyncEngine_Factory(remoteProvider);
  }

  public static SimklSyncEngine newInstance(SimklSyncRemote remote) {
    return new SimklSyncEngine(remote);
  }
}
