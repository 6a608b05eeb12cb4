/*
 * Supplies a Retrofit that NetworkModule.INSTANCE.provideAniSkipRetrofit builds from an
 * OkHttpClient and a Moshi instance. Each get() resolves the client and then Moshi, passes them in
 * that order, and checks the result for null. Other factories in this module also supply the
 * Retrofit type, so which API receives this instance depends on how the graph tells those bindings
 * apart.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAniSkipRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideAniSkipRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return provideAniSkipRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideAniSkipRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideAniSkipRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideAniSkipRetrofit(OkHttpClient okHttpClientProvider,
      Moshi moshiProvider) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideAniSkipRetrofit(okHttpClientProvider, moshiProvider);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
