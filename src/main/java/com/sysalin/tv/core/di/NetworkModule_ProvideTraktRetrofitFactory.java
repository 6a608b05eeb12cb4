/*
 * Supplies the Retrofit built by NetworkModule.INSTANCE.provideTraktRetrofit from an OkHttpClient
 * and a Moshi, each read from a provider stored at create time.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTraktRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideTraktRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Which OkHttpClient arrives depends on the provider wired in at create; the client is read
    // first, then Moshi, on every call.
    return provideTraktRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideTraktRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideTraktRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideTraktRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // A null Retrofit from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTraktRetrofit(okHttpClient, moshi));
  }
}
