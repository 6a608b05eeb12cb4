/*
 * Builds an AndroidTvChannelManager from a Context and a TvChannelPreferences. Each is fetched
 * from its own provider whenever get() is called, so every call yields a new manager.
 */
package com.sysalin.tv.core.sync.androidtv;

import android.content.Context;

import dagger.internal.Provider;

public final class AndroidTvChannelManager_Factory implements Provider<AndroidTvChannelManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TvChannelPreferences> prefsProvider;

  private AndroidTvChannelManager_Factory(Provider<Context> contextProvider,
      Provider<TvChannelPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AndroidTvChannelManager get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // preferences provider. Whether either one returns a shared object depends on that provider.
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  public static AndroidTvChannelManager_Factory create(Provider<Context> contextProvider,
      Provider<TvChannelPreferences> prefsProvider) {
    return new AndroidTvChannelManager_Factory(contextProvider, prefsProvider);
  }

  public static AndroidTvChannelManager newInstance(Context context,
      TvChannelPreferences prefs) {
    return new AndroidTvChannelManager(context, prefs);
  }
}
