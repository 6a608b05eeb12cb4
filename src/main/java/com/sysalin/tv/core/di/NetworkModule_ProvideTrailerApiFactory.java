/*
 * Supplies a TrailerApi by passing the Retrofit from the provider given to create into
 * NetworkModule.INSTANCE.provideTrailerApi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.TrailerApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTrailerApiFactory implements Provider<TrailerApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideTrailerApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrailerApi get() {
    // The Retrofit provider is read on each call, so the scoping of that provider decides whether
    // TrailerApi instances share one Retrofit.
    return provideTrailerApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTrailerApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTrailerApiFactory(retrofitProvider);
  }

  public static TrailerApi provideTrailerApi(Retrofit retrofit) {
    // A null result from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTrailerApi(retrofit));
  }
}
