/*
 * Turns a Retrofit into an ImdbTapframeApi through NetworkModule.provideImdbTapframeApi, guarding
 * against null. Because each factory holds its own Retrofit provider, create() returns a new
 * factory every time.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.ImdbTapframeApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideImdbTapframeApiFactory implements Provider<ImdbTapframeApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideImdbTapframeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImdbTapframeApi get() {
    // The provider is read on each request, and this factory keeps no result between calls.
    return provideImdbTapframeApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideImdbTapframeApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideImdbTapframeApiFactory(retrofitProvider);
  }

  public static ImdbTapframeApi provideImdbTapframeApi(Retrofit retrofit) {
    ImdbTapframeApi instance = NetworkModule.INSTANCE.provideImdbTapframeApi(retrofit);
    // A null from the module throws NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
