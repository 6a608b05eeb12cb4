/*
 * Hands out the OkHttpClient that NetworkModule.provideDirectDebridOkHttpClient returns. It has no
 * dependencies, so create() always returns the same factory object from InstanceHolder.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideDirectDebridOkHttpClientFactory implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    // Routing through the static method means direct callers and injection get the same null
    // check.
    return provideDirectDebridOkHttpClient();
  }

  public static NetworkModule_ProvideDirectDebridOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDirectDebridOkHttpClient() {
    OkHttpClient instance = NetworkModule.INSTANCE.provideDirectDebridOkHttpClient();
    // A null from the module throws NullPointerException here instead of being passed on.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideDirectDebridOkHttpClientFactory INSTANCE = new NetworkModule_ProvideDirectDebridOkHttpClientFactory();

    private InstanceHolder() {}
  }
}
