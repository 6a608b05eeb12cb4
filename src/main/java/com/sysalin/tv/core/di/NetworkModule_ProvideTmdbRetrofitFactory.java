/*
 * Supplies the Retrofit produced by NetworkModule.INSTANCE.provideTmdbRetrofit from an
 * OkHttpClient and a Moshi; the two providers are stored by create and only read inside get().
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTmdbRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideTmdbRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both inputs are resolved on every call, client first, so a failing client provider stops the
    // call before Moshi is requested.
    return provideTmdbRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideTmdbRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideTmdbRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideTmdbRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // Rejects a null Retrofit from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTmdbRetrofit(okHttpClient, moshi));
  }
}
