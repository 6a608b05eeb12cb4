/*
 * Supplies SentrySettingsDataStore objects that need only a Context: get() asks the stored
 * provider for a Context on each call and passes it to newInstance, so no store is cached here.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class SentrySettingsDataStore_Factory implements Provider<SentrySettingsDataStore> {
  private final Provider<Context> contextProvider;

  private SentrySettingsDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SentrySettingsDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static SentrySettingsDataStore_Factory create(Provider<Context> contextProvider) {
    return new SentrySettingsDataStore_Factory(contextProvider);
  }

  public static SentrySettingsDataStore newInstance(Context context) {
    return new SentrySettingsDataStore(context);
  }
}
