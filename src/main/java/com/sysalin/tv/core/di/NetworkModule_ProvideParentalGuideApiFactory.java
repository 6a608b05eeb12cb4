/*
 * Creates a ParentalGuideApi from a Retrofit through NetworkModule.provideParentalGuideApi.
 * Because each factory keeps its own Retrofit provider, create() makes a new factory on every
 * call.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.ParentalGuideApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideParentalGuideApiFactory implements Provider<ParentalGuideApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideParentalGuideApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ParentalGuideApi get() {
    // The Retrofit is resolved lazily, once per call, and nothing is cached.
    return provideParentalGuideApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideParentalGuideApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideParentalGuideApiFactory(retrofitProvider);
  }

  public static ParentalGuideApi provideParentalGuideApi(Retrofit retrofit) {
    ParentalGuideApi instance = NetworkModule.INSTANCE.provideParentalGuideApi(retrofit);
    // A null from the module is turned into a NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
