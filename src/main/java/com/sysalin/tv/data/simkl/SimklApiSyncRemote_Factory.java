/*
 * Supplies SimklApiSyncRemote objects, each wrapping the SimklApiClient returned by the client
 * provider.
 */
package com.sysalin.tv.data.simkl;

import dagger.internal.Provider;

public final class SimklApiSyncRemote_Factory implements Provider<SimklApiSyncRemote> {
  private final Provider<SimklApiClient> clientProvider;

  private SimklApiSyncRemote_Factory(Provider<SimklApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SimklApiSyncRemote get() {
    // A new remote is built on every call, even though the client may be shared.
    return newInstance(clientProvider.get());
  }

  public static SimklApiSyncRemote_Factory create(Provider<SimklApiClient> clientProvider) {
    return new SimklApiSyncRemote_Factory(clientProvider);
  }

  public static SimklApiSyncRemote newInstance(SimklApiClient client) {
    return new SimklApiSyncRemote(client);
  }
}
