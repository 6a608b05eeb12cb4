/*
 * Supplies a TraktApi by handing the Retrofit from the provider given to create to
 * NetworkModule.INSTANCE.provideTraktApi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.TraktApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTraktApiFactory implements Provider<TraktApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideTraktApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TraktApi get() {
    // The Retrofit comes from whatever provider was wired in at create; this class does not choose
    // among Retrofit bindings.
    return provideTraktApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideTraktApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTraktApiFactory(retrofitProvider);
  }

  public static TraktApi provideTraktApi(Retrofit retrofit) {
    // Null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTraktApi(retrofit));
  }
}
