/*
 * Creates ApkDownloader instances from an OkHttpClient provider. create stores the provider, and
 * each get asks it for a client and builds a new downloader through newInstance, so nothing is
 * cached here.
 */
package com.sysalin.tv.updater;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ApkDownloader_Factory implements Provider<ApkDownloader> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private ApkDownloader_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApkDownloader get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static ApkDownloader_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new ApkDownloader_Factory(okHttpClientProvider);
  }

  public static ApkDownloader newInstance(OkHttpClient okHttpClient) {
    return new ApkDownloader(okHttpClient);
  }
}
