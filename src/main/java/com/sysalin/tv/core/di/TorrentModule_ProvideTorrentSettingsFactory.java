/*
 * Supplies TorrentSettings to Dagger: get() fetches a Context from its provider and passes it to
 * TorrentModule.INSTANCE.provideTorrentSettings. The same type is a constructor argument of the
 * torrent service factory.
 */
package com.sysalin.tv.core.di;

import android.content.Context;

import dagger.internal.Preconditions;

import com.sysalin.tv.core.torrent.TorrentSettings;

import dagger.internal.Provider;

public final class TorrentModule_ProvideTorrentSettingsFactory implements Provider<TorrentSettings> {
  private final Provider<Context> contextProvider;

  private TorrentModule_ProvideTorrentSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TorrentSettings get() {
    // The Context is requested again on each call, and no settings object is kept here.
    return provideTorrentSettings(contextProvider.get());
  }

  public static TorrentModule_ProvideTorrentSettingsFactory create(
      Provider<Context> contextProvider) {
    return new TorrentModule_ProvideTorrentSettingsFactory(contextProvider);
  }

  public static TorrentSettings provideTorrentSettings(Context context) {
    TorrentSettings settings = TorrentModule.INSTANCE.provideTorrentSettings(context);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(settings);
    return settings;
  }
}
