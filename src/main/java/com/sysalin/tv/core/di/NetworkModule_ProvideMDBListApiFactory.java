/*
 * Creates an MDBListApi from a Retrofit through NetworkModule.provideMDBListApi. The Retrofit is
 * looked up from its provider only inside get().
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.MDBListApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMDBListApiFactory implements Provider<MDBListApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideMDBListApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MDBListApi get() {
    // Nothing is cached, so every call resolves a Retrofit and asks the module again.
    return provideMDBListApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMDBListApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMDBListApiFactory(retrofitProvider);
  }

  public static MDBListApi provideMDBListApi(Retrofit retrofit) {
    MDBListApi instance = NetworkModule.INSTANCE.provideMDBListApi(retrofit);
    // A null from the module raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
