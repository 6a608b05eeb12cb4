/*
 * Supplies a UniqueContributionsApi by passing the Retrofit from the provider given to create to
 * NetworkModule.INSTANCE.provideUniqueContributionsApi.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.UniqueContributionsApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUniqueContributionsApiFactory implements Provider<UniqueContributionsApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideUniqueContributionsApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UniqueContributionsApi get() {
    // The Retrofit is fetched on every call and nothing is cached, so repeated get() calls also
    // call the module method again.
    return provideUniqueContributionsApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideUniqueContributionsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUniqueContributionsApiFactory(retrofitProvider);
  }

  public static UniqueContributionsApi provideUniqueContributionsApi(Retrofit retrofit) {
    // Callers holding a Retrofit can use this directly; a null result still raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUniqueContributionsApi(retrofit));
  }
}
