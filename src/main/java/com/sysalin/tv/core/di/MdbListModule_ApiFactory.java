/*
 * Supplies an MdbListApiClient by resolving an HTTP client, an auth repository and an auth store
 * from their providers and handing them to MdbListModule.INSTANCE.api. get() and direct callers
 * both go through the static api method, so the null check applies either way.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.mdblist.MdbListApiClient;
import com.sysalin.tv.data.mdblist.MdbListAuthRepository;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListHttpClient;

import dagger.internal.Provider;

public final class MdbListModule_ApiFactory implements Provider<MdbListApiClient> {
  private final Provider<MdbListHttpClient> httpProvider;

  private final Provider<MdbListAuthRepository> authProvider;

  private final Provider<MdbListAuthStore> storeProvider;

  private MdbListModule_ApiFactory(Provider<MdbListHttpClient> httpProvider,
      Provider<MdbListAuthRepository> authProvider, Provider<MdbListAuthStore> storeProvider) {
    this.httpProvider = httpProvider;
    this.authProvider = authProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public MdbListApiClient get() {
    return api(httpProvider.get(), authProvider.get(), storeProvider.get());
  }

  public static MdbListModule_ApiFactory create(Provider<MdbListHttpClient> httpProvider,
      Provider<MdbListAuthRepository> authProvider, Provider<MdbListAuthStore> storeProvider) {
    return new MdbListModule_ApiFactory(httpProvider, authProvider, storeProvider);
  }

  public static MdbListApiClient api(MdbListHttpClient http, MdbListAuthRepository auth,
      MdbListAuthStore store) {
    MdbListApiClient client = MdbListModule.INSTANCE.api(http, auth, store);
    // checkNotNullFromProvides throws NullPointerException if the module method returned null, so
    // callers never receive a null client.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
