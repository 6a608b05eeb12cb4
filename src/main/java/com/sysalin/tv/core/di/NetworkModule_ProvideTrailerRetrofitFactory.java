/*
 * Supplies the Retrofit that NetworkModule.INSTANCE.provideTrailerRetrofit builds from an
 * OkHttpClient and a Moshi obtained through two stored providers.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTrailerRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideTrailerRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Each call asks the client provider, then the Moshi provider, then the module; nothing is
    // cached, so repeated calls repeat all three steps.
    return provideTrailerRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideTrailerRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideTrailerRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideTrailerRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // Usable without a factory when both inputs are at hand; a null module result becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTrailerRetrofit(okHttpClient, moshi));
  }
}
