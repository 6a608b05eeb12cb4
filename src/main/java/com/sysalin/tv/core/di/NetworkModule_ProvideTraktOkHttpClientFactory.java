/*
 * Supplies an OkHttpClient by taking another OkHttpClient from the provider given to create and
 * passing it through NetworkModule.INSTANCE.provideTraktOkHttpClient.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideTraktOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvideTraktOkHttpClientFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    // Input and output have the same type, so the provider given to create must not lead back to
    // this factory, or get() would recurse without end.
    return provideTraktOkHttpClient(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideTraktOkHttpClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideTraktOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideTraktOkHttpClient(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTraktOkHttpClient(okHttpClient));
  }
}
