/*
 * Builds a Retrofit from an OkHttpClient and a Moshi through
 * NetworkModule.providePremiumizeRetrofit. Dependencies are read lazily in get(), so constructing
 * the factory creates neither of them.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePremiumizeRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so create() is the only way to obtain an instance.
   */
  private NetworkModule_ProvidePremiumizeRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client comes first and Moshi second, matching the static method, and both are fetched
    // fresh every call.
    return providePremiumizeRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidePremiumizeRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvidePremiumizeRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * Callers already holding values can use this directly, and a null from the module fails fast.
   */
  public static Retrofit providePremiumizeRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.providePremiumizeRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
