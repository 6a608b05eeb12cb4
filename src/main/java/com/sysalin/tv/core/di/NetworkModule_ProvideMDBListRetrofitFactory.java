/*
 * Builds a Retrofit from an OkHttpClient and a Moshi through NetworkModule.provideMDBListRetrofit.
 * Holding providers instead of values defers creating both inputs until get().
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMDBListRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so create() is the only entry point.
   */
  private NetworkModule_ProvideMDBListRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before Moshi, and both are resolved again on every call.
    return provideMDBListRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideMDBListRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideMDBListRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * Callers with values already in hand can use this directly, and a null result still throws
   * NullPointerException.
   */
  public static Retrofit provideMDBListRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.provideMDBListRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
