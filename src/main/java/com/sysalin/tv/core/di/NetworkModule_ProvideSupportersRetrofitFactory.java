/*
 * Supplies the Retrofit from NetworkModule.INSTANCE.provideSupportersRetrofit, built from an
 * OkHttpClient and a Moshi held as providers. Holding providers instead of instances defers
 * obtaining both until get() is called, and each get() asks for them again.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSupportersRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideSupportersRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is asked before the Moshi provider, following Java's left-to-right
    // argument order.
    return provideSupportersRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideSupportersRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideSupportersRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideSupportersRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSupportersRetrofit(okHttpClient, moshi));
  }
}
