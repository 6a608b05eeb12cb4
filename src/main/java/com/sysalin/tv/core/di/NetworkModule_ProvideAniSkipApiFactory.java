/*
 * Supplies AniSkipApi by resolving a Retrofit on each get() and passing it to
 * NetworkModule.INSTANCE.provideAniSkipApi. This module has several Retrofit providers, so the one
 * wired to retrofitProvider decides the API's base URL and converters.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.AniSkipApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAniSkipApiFactory implements Provider<AniSkipApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAniSkipApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AniSkipApi get() {
    return provideAniSkipApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAniSkipApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAniSkipApiFactory(retrofitProvider);
  }

  public static AniSkipApi provideAniSkipApi(Retrofit retrofitProvider) {
    AniSkipApi api = NetworkModule.INSTANCE.provideAniSkipApi(retrofitProvider);
    // Throws NullPointerException if the module returns a null API.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
