/*
 * Supplies AddonApi by passing a resolved Retrofit instance to
 * NetworkModule.INSTANCE.provideAddonApi. The binding behind retrofitProvider decides which
 * Retrofit is injected, and so which base URL and HTTP client back the API.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.remote.api.AddonApi;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAddonApiFactory implements Provider<AddonApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAddonApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {
    return provideAddonApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAddonApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAddonApiFactory(retrofitProvider);
  }

  public static AddonApi provideAddonApi(Retrofit retrofitProvider) {
    AddonApi api = NetworkModule.INSTANCE.provideAddonApi(retrofitProvider);
    // Throws NullPointerException if the module returns a null AddonApi, so injection sites never
    // receive null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
