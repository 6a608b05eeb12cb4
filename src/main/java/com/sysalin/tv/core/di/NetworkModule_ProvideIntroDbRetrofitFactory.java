/*
 * Builds a Retrofit from an OkHttpClient and a Moshi through NetworkModule.provideIntroDbRetrofit.
 * It stores only providers, so neither dependency is created until get() is called.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideIntroDbRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Private, so construction goes through create().
   */
  private NetworkModule_ProvideIntroDbRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Each call fetches a client and a Moshi again, and this factory keeps no result.
    return provideIntroDbRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideIntroDbRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideIntroDbRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  /**
   * The static form takes ready values, so it can be called without providers, and a null result
   * from the module throws.
   */
  public static Retrofit provideIntroDbRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    Retrofit instance = NetworkModule.INSTANCE.provideIntroDbRetrofit(okHttpClient, moshi);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
