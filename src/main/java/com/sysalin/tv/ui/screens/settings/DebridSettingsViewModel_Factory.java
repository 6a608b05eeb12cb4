/*
 * Builds DebridSettingsViewModel from four providers: an Android Context, a settings data store, a
 * TorboxApi client and a PremiumizeApi client. create only stores the providers. Each get()
 * resolves all four and passes them to newInstance, which calls the constructor, so every get()
 * returns a new view model.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.remote.api.PremiumizeApi;
import com.sysalin.tv.data.remote.api.TorboxApi;

import dagger.internal.Provider;

public final class DebridSettingsViewModel_Factory implements Provider<DebridSettingsViewModel> {
  /**
   * The Context is injected alongside the data store and the two API clients. Which Context the
   * provider returns is decided by its binding, not by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<TorboxApi> torboxApiProvider;

  private final Provider<PremiumizeApi> premiumizeApiProvider;

  /**
   * The constructor is private, so construction goes through create. It stores the providers
   * without checking them for null.
   */
  private DebridSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<DebridSettingsDataStore> dataStoreProvider, Provider<TorboxApi> torboxApiProvider,
      Provider<PremiumizeApi> premiumizeApiProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.torboxApiProvider = torboxApiProvider;
    this.premiumizeApiProvider = premiumizeApiProvider;
  }

  @Override
  public DebridSettingsViewModel get() {
    // Asks the providers in the order context, data store, Torbox, then Premiumize, which matches
    // the constructor's parameter order.
    return newInstance(contextProvider.get(), dataStoreProvider.get(), torboxApiProvider.get(), premiumizeApiProvider.get());
  }

  public static DebridSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DebridSettingsDataStore> dataStoreProvider, Provider<TorboxApi> torboxApiProvider,
      Provider<PremiumizeApi> premiumizeApiProvider) {
    return new DebridSettingsViewModel_Factory(contextProvider, dataStoreProvider, torboxApiProvider, premiumizeApiProvider);
  }

  public static DebridSettingsViewModel newInstance(Context context,
      DebridSettingsDataStore dataStore, TorboxApi torboxApi, PremiumizeApi premiumizeApi) {
    return new DebridSettingsViewModel(context, dataStore, torboxApi, premiumizeApi);
  }
}
