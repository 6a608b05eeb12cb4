/*
 * Supplies an OkHttpClient for addon traffic, which
 * NetworkModule.INSTANCE.provideAddonPermissiveOkHttpClient derives from a Context and an existing
 * OkHttpClient. get() resolves the context first and then the base client on each call, and the
 * static method rejects a null result.
 */
package com.sysalin.tv.core.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAddonPermissiveOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<Context> contextProvider;

  /**
   * The base OkHttpClient the module receives with the Context. It has the same type this factory
   * supplies, so which binding fills it is decided by how the graph is wired, not by this class.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvideAddonPermissiveOkHttpClientFactory(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAddonPermissiveOkHttpClient(contextProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideAddonPermissiveOkHttpClientFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideAddonPermissiveOkHttpClientFactory(contextProvider, okHttpClientProvider);
  }

  public static OkHttpClient provideAddonPermissiveOkHttpClient(Context contextProvider,
      OkHttpClient okHttpClientProvider) {
    OkHttpClient client = NetworkModule.INSTANCE.provideAddonPermissiveOkHttpClient(contextProvider, okHttpClientProvider);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
