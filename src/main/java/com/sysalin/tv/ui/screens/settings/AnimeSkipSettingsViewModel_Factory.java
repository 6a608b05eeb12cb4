/*
 * Builds AnimeSkipSettingsViewModel from a settings data store provider and an AnimeSkipApi
 * provider. create only stores the two providers. Each get() resolves both, data store first, and
 * hands them to newInstance, which calls the constructor, so every get() returns a new view model.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore;
import com.sysalin.tv.data.remote.api.AnimeSkipApi;

import dagger.internal.Provider;

public final class AnimeSkipSettingsViewModel_Factory implements Provider<AnimeSkipSettingsViewModel> {
  private final Provider<AnimeSkipSettingsDataStore> dataStoreProvider;

  private final Provider<AnimeSkipApi> animeSkipApiProvider;

  /**
   * The constructor is private, so construction goes through create. It stores the providers
   * without checking them for null.
   */
  private AnimeSkipSettingsViewModel_Factory(
      Provider<AnimeSkipSettingsDataStore> dataStoreProvider,
      Provider<AnimeSkipApi> animeSkipApiProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.animeSkipApiProvider = animeSkipApiProvider;
  }

  @Override
  public AnimeSkipSettingsViewModel get() {
    return newInstance(dataStoreProvider.get(), animeSkipApiProvider.get());
  }

  public static AnimeSkipSettingsViewModel_Factory create(
      Provider<AnimeSkipSettingsDataStore> dataStoreProvider,
      Provider<AnimeSkipApi> animeSkipApiProvider) {
    return new AnimeSkipSettingsViewModel_Factory(dataStoreProvider, animeSkipApiProvider);
  }

  /**
   * Can be called directly when both dependencies are already resolved, which bypasses the
   * providers entirely.
   */
  public static AnimeSkipSettingsViewModel newInstance(AnimeSkipSettingsDataStore dataStore,
      AnimeSkipApi animeSkipApi) {
    return new AnimeSkipSettingsViewModel(dataStore, animeSkipApi);
  }
}
