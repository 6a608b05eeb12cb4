/*
 * Produces a Retrofit from an OkHttpClient and a Moshi through
 * NetworkModule.provideRealDebridRetrofit. Holding providers instead of values delays creating
 * both inputs until get().
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRealDebridRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so instances come only from create().
   */
  private NetworkModule_ProvideRealDebridRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before Moshi, and both are resolved again on every call with nothing
    // cached.
    return provideRealDebridRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideRealDebridRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideRealDebridRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * The static form takes values directly, so callers without providers can use it, and a null
   * result throws NullPointerException.
   */
  public static Retrofit provideRealDebridRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.provideRealDebridRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
