/*
 * Supplies a SupportersApi by passing the Retrofit from the provider given to create into
 * NetworkModule.INSTANCE.provideSupportersApi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.SupportersApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSupportersApiFactory implements Provider<SupportersApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideSupportersApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SupportersApi get() {
    // The Retrofit is fetched on each call; if the provider throws, the module method is never
    // reached.
    return provideSupportersApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSupportersApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSupportersApiFactory(retrofitProvider);
  }

  public static SupportersApi provideSupportersApi(Retrofit retrofit) {
    // A null SupportersApi from the module raises a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSupportersApi(retrofit));
  }
}
