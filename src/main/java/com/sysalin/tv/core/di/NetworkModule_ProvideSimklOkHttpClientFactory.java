/*
 * Supplies the OkHttpClient returned by NetworkModule.INSTANCE.provideSimklOkHttpClient, which
 * needs no inputs.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideSimklOkHttpClientFactory implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideSimklOkHttpClient();
  }

  public static NetworkModule_ProvideSimklOkHttpClientFactory create() {
    // Sharing one factory works because it has no fields; each get() still calls the module
    // method, so sharing the factory does not mean sharing the client.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideSimklOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSimklOkHttpClient());
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideSimklOkHttpClientFactory INSTANCE = new NetworkModule_ProvideSimklOkHttpClientFactory();

    private InstanceHolder() {}
  }
}
