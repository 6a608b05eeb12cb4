/*
 * Assembles MdbListRatingsClient from four dependencies: the MDBListApi interface, an
 * MdbListApiClient, an MdbListAuthStore and a Moshi instance. create stores the four providers and
 * get resolves them. newInstance then calls the constructor with the arguments in the same order.
 */
package com.sysalin.tv.data.mdblist;

import com.sysalin.tv.data.remote.api.MDBListApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

public final class MdbListRatingsClient_Factory implements Provider<MdbListRatingsClient> {
  private final Provider<MDBListApi> apiProvider;

  /**
   * This provider is separate from apiProvider: it yields the MdbListApiClient type, which is
   * passed as the accountApi parameter.
   */
  private final Provider<MdbListApiClient> accountApiProvider;

  private final Provider<MdbListAuthStore> authStoreProvider;

  private final Provider<Moshi> moshiProvider;

  private MdbListRatingsClient_Factory(Provider<MDBListApi> apiProvider,
      Provider<MdbListApiClient> accountApiProvider, Provider<MdbListAuthStore> authStoreProvider,
      Provider<Moshi> moshiProvider) {
    this.apiProvider = apiProvider;
    this.accountApiProvider = accountApiProvider;
    this.authStoreProvider = authStoreProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MdbListRatingsClient get() {
    return newInstance(apiProvider.get(), accountApiProvider.get(), authStoreProvider.get(), moshiProvider.get());
  }

  public static MdbListRatingsClient_Factory create(Provider<MDBListApi> apiProvider,
      Provider<MdbListApiClient> accountApiProvider, Provider<MdbListAuthStore> authStoreProvider,
      Provider<Moshi> moshiProvider) {
    return new MdbListRatingsClient_Factory(apiProvider, accountApiProvider, authStoreProvider, moshiProvider);
  }

  /**
   * Static path for callers that already hold the four resolved values. get routes through it, so
   * both paths build the client the same way.
   */
  public static MdbListRatingsClient newInstance(MDBListApi api, MdbListApiClient accountApi,
      MdbListAuthStore authStore, Moshi moshi) {
    return new MdbListRatingsClient(api, accountApi, authStore, moshi);
  }
}
