/*
 * Provides a TorrentService built from a Context and TorrentSettings. Each get() resolves the
 * Context first, then the settings, and calls the constructor through newInstance, so this factory
 * never reuses a service.
 */
package com.sysalin.tv.core.torrent;

import android.content.Context;

import dagger.internal.Provider;

public final class TorrentService_Factory implements Provider<TorrentService> {
  private final Provider<Context> contextProvider;

  private final Provider<TorrentSettings> torrentSettingsProvider;

  private TorrentService_Factory(Provider<Context> contextProvider,
      Provider<TorrentSettings> torrentSettingsProvider) {
    this.contextProvider = contextProvider;
    this.torrentSettingsProvider = torrentSettingsProvider;
  }

  @Override
  public TorrentService get() {
    return newInstance(contextProvider.get(), torrentSettingsProvider.get());
  }

  public static TorrentService_Factory create(Provider<Context> contextProvider,
      Provider<TorrentSettings> torrentSettingsProvider) {
    return new TorrentService_Factory(contextProvider, torrentSettingsProvider);
  }

  /**
   * Callers that hold both dependencies can use this directly instead of going through a provider,
   * and still get a new service per call.
   */
  public static TorrentService newInstance(Context context, TorrentSettings torrentSettings) {
    return new TorrentService(context, torrentSettings);
  }
}
