/*
 * Builds a Retrofit from an OkHttpClient and a Moshi through
 * NetworkModule.providePlaybackReportsRetrofit. The factory stores only providers, so the client
 * and Moshi are not created until get() is called.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePlaybackReportsRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so construction happens only through create().
   */
  private NetworkModule_ProvidePlaybackReportsRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before Moshi, and both are resolved again on every call.
    return providePlaybackReportsRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidePlaybackReportsRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvidePlaybackReportsRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * The static form accepts ready values so it can be used without providers, and a null result
   * from the module throws NullPointerException.
   */
  public static Retrofit providePlaybackReportsRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.providePlaybackReportsRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
