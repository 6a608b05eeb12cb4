/*
 * Builds an OkHttpClient from an Android Context through NetworkModule.provideOkHttpClient. The
 * Context is read from its provider each time get() runs, so the client is built from whatever
 * that binding supplies at that moment.
 */
package com.sysalin.tv.core.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideOkHttpClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // No client is stored, so repeated calls build through the module again.
    return provideOkHttpClient(contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(Context context) {
    OkHttpClient instance = NetworkModule.INSTANCE.provideOkHttpClient(context);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
