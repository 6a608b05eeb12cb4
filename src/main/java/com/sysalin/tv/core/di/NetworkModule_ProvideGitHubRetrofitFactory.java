/*
 * Assembles a Retrofit from an OkHttpClient and a Moshi through
 * NetworkModule.provideGitHubRetrofit. Both inputs are kept as providers and are not read until
 * get(), so creating the factory builds neither.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGitHubRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so instances come only from create().
   */
  private NetworkModule_ProvideGitHubRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before Moshi, and both are fetched again on every call.
    return provideGitHubRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideGitHubRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideGitHubRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * Callers holding ready values can use this directly and skip the providers, and a null result
   * still fails fast.
   */
  public static Retrofit provideGitHubRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.provideGitHubRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
