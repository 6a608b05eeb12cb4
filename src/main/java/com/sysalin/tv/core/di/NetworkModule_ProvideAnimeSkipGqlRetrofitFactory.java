/*
 * Supplies the Retrofit that NetworkModule.INSTANCE.provideAnimeSkipGqlRetrofit builds from an
 * OkHttpClient and Moshi. It has the same shape as the AniSkip Retrofit factory but calls a
 * separate module method. get() resolves the client before Moshi on each call and passes them by
 * position, and the static method turns a null result into a NullPointerException.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAnimeSkipGqlRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideAnimeSkipGqlRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The factory caches nothing, so every get() calls the module method again.
    return provideAnimeSkipGqlRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideAnimeSkipGqlRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideAnimeSkipGqlRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideAnimeSkipGqlRetrofit(OkHttpClient okHttpClientProvider,
      Moshi moshiProvider) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideAnimeSkipGqlRetrofit(okHttpClientProvider, moshiProvider);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
