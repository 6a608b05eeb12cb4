/*
 * Creates SubtitleFileCache objects from an Android Context and an OkHttp client. Each get fetches
 * both from their providers and passes them through newInstance.
 */
package com.sysalin.tv.core.player;

import android.content.Context;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubtitleFileCache_Factory implements Provider<SubtitleFileCache> {
  private final Provider<Context> contextProvider;

  // An OkHttpClient from the graph, so the cache uses whatever client configuration that binding
  // supplies.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private SubtitleFileCache_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SubtitleFileCache get() {
    // The Context resolves before the HTTP client, and a new cache object is constructed on every
    // call.
    return newInstance(contextProvider.get(), okHttpClientProvider.get());
  }

  public static SubtitleFileCache_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SubtitleFileCache_Factory(contextProvider, okHttpClientProvider);
  }

  public static SubtitleFileCache newInstance(Context context, OkHttpClient okHttpClient) {
    return new SubtitleFileCache(context, okHttpClient);
  }
}
