/*
 * Produces a Retrofit from an OkHttpClient and a Moshi through
 * NetworkModule.provideParentalGuideRetrofit. Both dependencies are read only when get() runs, so
 * constructing the factory has no side effects.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideParentalGuideRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so instances come only from create().
   */
  private NetworkModule_ProvideParentalGuideRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched first and Moshi second, in the order the static method expects, and
    // both are fetched fresh each call.
    return provideParentalGuideRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideParentalGuideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideParentalGuideRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideParentalGuideRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // A null result stops here with NullPointerException instead of reaching the API factory that
    // consumes it.
    Retrofit instance = NetworkModule.INSTANCE.provideParentalGuideRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
