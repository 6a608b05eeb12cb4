/*
 * Supplies a TorboxApi by giving the Retrofit from the provider passed to create to
 * NetworkModule.INSTANCE.provideTorboxApi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.TorboxApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTorboxApiFactory implements Provider<TorboxApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideTorboxApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TorboxApi get() {
    // No instance is cached; every call asks the provider for a Retrofit and calls the module
    // method again.
    return provideTorboxApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTorboxApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTorboxApiFactory(retrofitProvider);
  }

  public static TorboxApi provideTorboxApi(Retrofit retrofit) {
    // A null from the module surfaces as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTorboxApi(retrofit));
  }
}
