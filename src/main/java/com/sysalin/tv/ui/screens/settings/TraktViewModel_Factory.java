/*
 * Builds TraktViewModel from five providers. create() stores them, and each get() asks every
 * provider for a value in constructor order and hands them to newInstance. newInstance calls the
 * constructor directly, so callers holding ready objects can skip the providers.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.repository.TraktAuthService;
import com.sysalin.tv.data.repository.TraktProgressService;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TraktViewModel_Factory implements Provider<TraktViewModel> {
  private final Provider<TraktAuthService> traktAuthServiceProvider;

  private final Provider<TraktAuthDataStore> traktAuthDataStoreProvider;

  private final Provider<TraktProgressService> traktProgressServiceProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  // The Android Context is obtained through a provider like the other dependencies. It is read at
  // get() time rather than when the factory is built.
  private final Provider<Context> contextProvider;

  // This constructor is private, so create() is the only way to obtain a factory. No provider is
  // called here.
  private TraktViewModel_Factory(Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<TraktProgressService> traktProgressServiceProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<Context> contextProvider) {
    this.traktAuthServiceProvider = traktAuthServiceProvider;
    this.traktAuthDataStoreProvider = traktAuthDataStoreProvider;
    this.traktProgressServiceProvider = traktProgressServiceProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TraktViewModel get() {
    // Each call fetches values from all five providers. Two view models share a dependency only if
    // its provider returns the same object both times.
    return newInstance(traktAuthServiceProvider.get(), traktAuthDataStoreProvider.get(), traktProgressServiceProvider.get(), traktSettingsDataStoreProvider.get(), contextProvider.get());
  }

  public static TraktViewModel_Factory create(
      Provider<TraktAuthService> traktAuthServiceProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<TraktProgressService> traktProgressServiceProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<Context> contextProvider) {
    return new TraktViewModel_Factory(traktAuthServiceProvider, traktAuthDataStoreProvider, traktProgressServiceProvider, traktSettingsDataStoreProvider, contextProvider);
  }

  // Parameter order mirrors the constructor call below and the get() call above. Keep all three in
  // step when a dependency is added or removed.
  public static TraktViewModel newInstance(TraktAuthService traktAuthService,
      TraktAuthDataStore traktAuthDataStore, TraktProgressService traktProgressService,
      TraktSettingsDataStore traktSettingsDataStore, Context context) {
    return new TraktViewModel(traktAuthService, traktAuthDataStore, traktProgressService, traktSettingsDataStore, context);
  }
}
