/*
 * Supplies the Retrofit returned by NetworkModule.INSTANCE.provideSeriesGraphRetrofit, built from
 * an OkHttpClient and a Moshi taken from two providers stored by create. Both providers are read
 * on every get(), and no result is cached.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSeriesGraphRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideSeriesGraphRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client provider is always asked before the
    // Moshi provider, and a client provider that throws stops the call before Moshi is requested.
    return provideSeriesGraphRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideSeriesGraphRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideSeriesGraphRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideSeriesGraphRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // A null Retrofit from the module becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSeriesGraphRetrofit(okHttpClient, moshi));
  }
}
