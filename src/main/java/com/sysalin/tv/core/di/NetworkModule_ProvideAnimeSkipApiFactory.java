/*
 * Supplies AnimeSkipApi by resolving a Retrofit on every get() and passing it to
 * NetworkModule.INSTANCE.provideAnimeSkipApi. The Retrofit wired in here sets the base URL and
 * converters the API uses.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.AnimeSkipApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAnimeSkipApiFactory implements Provider<AnimeSkipApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAnimeSkipApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnimeSkipApi get() {
    return provideAnimeSkipApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAnimeSkipApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAnimeSkipApiFactory(retrofitProvider);
  }

  public static AnimeSkipApi provideAnimeSkipApi(Retrofit retrofitProvider) {
    AnimeSkipApi api = NetworkModule.INSTANCE.provideAnimeSkipApi(retrofitProvider);
    // Throws NullPointerException if the module returns a null API, so injection sites never
    // receive null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
