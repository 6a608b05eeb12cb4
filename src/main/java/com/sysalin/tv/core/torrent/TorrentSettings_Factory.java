/*
 * Makes a TorrentSettings from a Context fetched from the provider on every get(), returning a new
 * settings object per call. newInstance accepts the Context directly.
 */
package com.sysalin.tv.core.torrent;

import android.content.Context;

import dagger.internal.Provider;

public final class TorrentSettings_Factory implements Provider<TorrentSettings> {
  private final Provider<Context> contextProvider;

  private TorrentSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TorrentSettings get() {
    return newInstance(contextProvider.get());
  }

  public static TorrentSettings_Factory create(Provider<Context> contextProvider) {
    return new TorrentSettings_Factory(contextProvider);
  }

  public static TorrentSettings newInstance(Context context) {
    return new TorrentSettings(context);
  }
}
