/*
 * Creates an IntroDbApi from a Retrofit through NetworkModule.provideIntroDbApi. The Retrofit is
 * resolved from its provider only when get() runs.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.IntroDbApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideIntroDbApiFactory implements Provider<IntroDbApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideIntroDbApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IntroDbApi get() {
    // The provider is read on each call and no instance is kept, so repeated calls ask the module
    // again.
    return provideIntroDbApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideIntroDbApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideIntroDbApiFactory(retrofitProvider);
  }

  public static IntroDbApi provideIntroDbApi(Retrofit retrofit) {
    IntroDbApi instance = NetworkModule.INSTANCE.provideIntroDbApi(retrofit);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
