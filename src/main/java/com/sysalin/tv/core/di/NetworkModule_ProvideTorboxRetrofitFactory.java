/*
 * Supplies the Retrofit that NetworkModule.INSTANCE.provideTorboxRetrofit builds from an
 * OkHttpClient and a Moshi, each taken from a provider stored at create time.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTorboxRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideTorboxRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client, then Moshi, on every call; neither value nor the resulting Retrofit is
    // kept by this factory.
    return provideTorboxRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideTorboxRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideTorboxRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideTorboxRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // Throws a NullPointerException rather than returning a null Retrofit from the module.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTorboxRetrofit(okHttpClient, moshi));
  }
}
