/*
 * Supplies a SeriesGraphApi by taking a Retrofit from the provider given to create and passing it
 * to NetworkModule.INSTANCE.provideSeriesGraphApi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.SeriesGraphApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSeriesGraphApiFactory implements Provider<SeriesGraphApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideSeriesGraphApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SeriesGraphApi get() {
    // The Retrofit is requested on every call, so whether calls share one Retrofit depends on the
    // provider wired in, not on this class.
    return provideSeriesGraphApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSeriesGraphApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSeriesGraphApiFactory(retrofitProvider);
  }

  public static SeriesGraphApi provideSeriesGraphApi(Retrofit retrofit) {
    // Usable directly when a Retrofit is already at hand; a null from the module still raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSeriesGraphApi(retrofit));
  }
}
