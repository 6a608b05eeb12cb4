/*
 * Supplies an OkHttpClient by asking NetworkModule's shared INSTANCE for it and rejecting a null
 * result. It takes no dependencies, so one factory object serves every caller through create().
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideCustomServerAuthHttpClientFactory implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so each call asks the module again.
    return provideCustomServerAuthHttpClient();
  }

  public static NetworkModule_ProvideCustomServerAuthHttpClientFactory create() {
    // The holder class is loaded on first use, so the single factory is built only when first
    // requested.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideCustomServerAuthHttpClient() {
    OkHttpClient instance = NetworkModule.INSTANCE.provideCustomServerAuthHttpClient();
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideCustomServerAuthHttpClientFactory INSTANCE = new NetworkModule_ProvideCustomServerAuthHttpClientFactory();

    private InstanceHolder() {}
  }
}
