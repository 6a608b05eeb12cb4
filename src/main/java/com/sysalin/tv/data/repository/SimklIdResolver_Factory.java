/*
 * Builds SimklIdResolver objects from an OkHttpClient provider and a SimklApiConfiguration
 * provider. create() stores both, get() resolves them in that order and newInstance passes them to
 * the constructor, so every get() call gives a new resolver. SkipIntroRepository_Factory takes a
 * SimklIdResolver provider as one of its inputs.
 */
package com.sysalin.tv.data.repository;

import com.sysalin.tv.data.simkl.SimklApiConfiguration;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class SimklIdResolver_Factory implements Provider<SimklIdResolver> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SimklApiConfiguration> simklConfigProvider;

  private SimklIdResolver_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SimklApiConfiguration> simklConfigProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.simklConfigProvider = simklConfigProvider;
  }

  @Override
  public SimklIdResolver get() {
    return newInstance(okHttpClientProvider.get(), simklConfigProvider.get());
  }

  public static SimklIdResolver_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<SimklApiConfiguration> simklConfigProvider) {
    return new SimklIdResolver_Factory(okHttpClientProvider, simklConfigProvider);
  }

  /**
   * Callers that already hold a client and a configuration can use this directly and bypass the
   * providers.
   */
  public static SimklIdResolver newInstance(OkHttpClient okHttpClient,
      SimklApiConfiguration simklConfig) {
    return new SimklIdResolver(okHttpClient, simklConfig);
  }
}
