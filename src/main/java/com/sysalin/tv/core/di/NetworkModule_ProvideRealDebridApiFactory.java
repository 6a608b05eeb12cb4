/*
 * Creates a RealDebridApi from a Retrofit through NetworkModule.provideRealDebridApi. The Retrofit
 * is resolved from its provider only inside get(), and the API is built on whichever Retrofit that
 * provider returns.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.RealDebridApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRealDebridApiFactory implements Provider<RealDebridApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideRealDebridApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RealDebridApi get() {
    // No instance is stored, so repeated calls ask the module again.
    return provideRealDebridApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRealDebridApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRealDebridApiFactory(retrofitProvider);
  }

  public static RealDebridApi provideRealDebridApi(Retrofit retrofit) {
    RealDebridApi instance = NetworkModule.INSTANCE.provideRealDebridApi(retrofit);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
