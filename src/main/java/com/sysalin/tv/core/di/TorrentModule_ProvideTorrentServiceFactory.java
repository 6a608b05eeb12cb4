/*
 * Supplies the TorrentService to Dagger. Each get() fetches a Context and a TorrentSettings, in
 * that order, and passes both to TorrentModule.INSTANCE.provideTorrentService. Code that already
 * holds both arguments can call the static provide method directly.
 */
package com.sysalin.tv.core.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.torrent.TorrentService;
import com.sysalin.tv.core.torrent.TorrentSettings;

import dagger.internal.Provider;

public final class TorrentModule_ProvideTorrentServiceFactory implements Provider<TorrentService> {
  private final Provider<Context> contextProvider;

  private final Provider<TorrentSettings> torrentSettingsProvider;

  private TorrentModule_ProvideTorrentServiceFactory(Provider<Context> contextProvider,
      Provider<TorrentSettings> torrentSettingsProvider) {
    this.contextProvider = contextProvider;
    this.torrentSettingsProvider = torrentSettingsProvider;
  }

  @Override
  public TorrentService get() {
    // Both dependencies are requested again on each get(), so the module receives a new settings
    // object unless its provider reuses one.
    return provideTorrentService(contextProvider.get(), torrentSettingsProvider.get());
  }

  public static TorrentModule_ProvideTorrentServiceFactory create(
      Provider<Context> contextProvider, Provider<TorrentSettings> torrentSettingsProvider) {
    return new TorrentModule_ProvideTorrentServiceFactory(contextProvider, torrentSettingsProvider);
  }

  public static TorrentService provideTorrentService(Context context, TorrentSettings torrentSettings
      ) {
    TorrentService service = TorrentModule.INSTANCE.provideTorrentService(context, torrentSettings);
    // Throws NullPointerException if the module returns null, so callers never see a null service.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
