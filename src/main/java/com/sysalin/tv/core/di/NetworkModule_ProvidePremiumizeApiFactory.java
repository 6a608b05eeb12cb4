/*
 * Creates a PremiumizeApi from a Retrofit through NetworkModule.providePremiumizeApi. The Retrofit
 * stays behind its provider until get() runs, so creating the factory resolves nothing.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.PremiumizeApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePremiumizeApiFactory implements Provider<PremiumizeApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvidePremiumizeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PremiumizeApi get() {
    // Nothing is cached, so every call fetches a Retrofit and builds through the module again.
    return providePremiumizeApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePremiumizeApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePremiumizeApiFactory(retrofitProvider);
  }

  public static PremiumizeApi providePremiumizeApi(Retrofit retrofit) {
    PremiumizeApi instance = NetworkModule.INSTANCE.providePremiumizeApi(retrofit);
    // A null result throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
