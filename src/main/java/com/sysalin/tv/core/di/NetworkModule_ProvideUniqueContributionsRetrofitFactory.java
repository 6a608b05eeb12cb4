/*
 * Builds the Retrofit instance for Dagger. Each get() pulls an OkHttpClient and a Moshi from the
 * two providers handed to create and passes them to
 * NetworkModule.INSTANCE.provideUniqueContributionsRetrofit. Code outside Dagger can also call the
 * static provide method directly with arguments it already holds.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUniqueContributionsRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  private NetworkModule_ProvideUniqueContributionsRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are fetched again on every call, so whether instances are shared depends
    // only on the providers given to create.
    return provideUniqueContributionsRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideUniqueContributionsRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideUniqueContributionsRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideUniqueContributionsRetrofit(OkHttpClient okHttpClient,
      Moshi moshi) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideUniqueContributionsRetrofit(okHttpClient, moshi);
    // Throws NullPointerException if the module returns null, so a Retrofit from this method is
    // never null.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
