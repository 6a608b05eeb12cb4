/*
 * Supplies a SimklApiClient built by NetworkModule.INSTANCE.provideSimklApiClient from three
 * inputs: an OkHttpClient, a SimklApiConfiguration and a SimklAuthStorage, each taken from its own
 * provider. create only stores the providers, so nothing is resolved until get() runs, and each
 * get() resolves all three again.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.simkl.SimklApiClient;
import com.sysalin.tv.data.simkl.SimklApiConfiguration;
import com.sysalin.tv.data.simkl.SimklAuthStorage;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideSimklApiClientFactory implements Provider<SimklApiClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SimklApiConfiguration> configurationProvider;

  private final Provider<SimklAuthStorage> storageProvider;

  private NetworkModule_ProvideSimklApiClientFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SimklApiConfiguration> configurationProvider,
      Provider<SimklAuthStorage> storageProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.configurationProvider = configurationProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SimklApiClient get() {
    // Java evaluates the arguments left to right, so the client, configuration and storage
    // providers are asked in that order; a provider that throws stops the call before the module
    // method runs.
    return provideSimklApiClient(okHttpClientProvider.get(), configurationProvider.get(), storageProvider.get());
  }

  public static NetworkModule_ProvideSimklApiClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SimklApiConfiguration> configurationProvider,
      Provider<SimklAuthStorage> storageProvider) {
    return new NetworkModule_ProvideSimklApiClientFactory(okHttpClientProvider, configurationProvider, storageProvider);
  }

  public static SimklApiClient provideSimklApiClient(OkHttpClient okHttpClient,
      SimklApiConfiguration configuration, SimklAuthStorage storage) {
    // A null client from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSimklApiClient(okHttpClient, configuration, storage));
  }
}
