/*
 * Supplies TvChannelPreferences built from a Context, asking the Context provider on every get()
 * and constructing a fresh preferences object each time. newInstance does the same from a Context
 * the caller already holds.
 */
package com.sysalin.tv.core.sync.androidtv;

import android.content.Context;

import dagger.internal.Provider;

public final class TvChannelPreferences_Factory implements Provider<TvChannelPreferences> {
  private final Provider<Context> contextProvider;

  private TvChannelPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TvChannelPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static TvChannelPreferences_Factory create(Provider<Context> contextProvider) {
    return new TvChannelPreferences_Factory(contextProvider);
  }

  public static TvChannelPreferences newInstance(Context context) {
    return new TvChannelPreferences(context);
  }
}
