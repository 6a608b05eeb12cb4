/*
 * Produces a Retrofit from an OkHttpClient and a Moshi through
 * NetworkModule.provideImdbTapframeRetrofit. Its dependencies stay behind providers until get(),
 * so building the factory creates no client or Moshi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideImdbTapframeRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so the only way to get an instance is create().
   */
  private NetworkModule_ProvideImdbTapframeRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The arguments go in client-then-Moshi order, matching the static method's parameters.
    return provideImdbTapframeRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideImdbTapframeRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideImdbTapframeRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideImdbTapframeRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.provideImdbTapframeRetrofit(okHttpClient, moshi);
    // A null result fails here with NullPointerException rather than surfacing later.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
