/*
 * Builds DebugSettingsDataStore objects from one Context provider: create wraps the provider, get
 * reads a Context from it on each call, and newInstance passes that Context to the store
 * constructor, yielding a new store every time.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class DebugSettingsDataStore_Factory implements Provider<DebugSettingsDataStore> {
  private final Provider<Context> contextProvider;

  private DebugSettingsDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugSettingsDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static DebugSettingsDataStore_Factory create(Provider<Context> contextProvider) {
    return new DebugSettingsDataStore_Factory(contextProvider);
  }

  public static DebugSettingsDataStore newInstance(Context context) {
    return new DebugSettingsDataStore(context);
  }
}
