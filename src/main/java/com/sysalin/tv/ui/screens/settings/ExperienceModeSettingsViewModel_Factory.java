/*
 * Builds ExperienceModeSettingsViewModel from a single ExperienceModeDataStore provider. create
 * only stores the provider. Each get() resolves it and passes the store to newInstance, which
 * calls the constructor, so every get() returns a new view model.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.local.ExperienceModeDataStore;

import dagger.internal.Provider;

public final class ExperienceModeSettingsViewModel_Factory implements Provider<ExperienceModeSettingsViewModel> {
  private final Provider<ExperienceModeDataStore> experienceModeDataStoreProvider;

  private ExperienceModeSettingsViewModel_Factory(
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider) {
    this.experienceModeDataStoreProvider = experienceModeDataStoreProvider;
  }

  @Override
  public ExperienceModeSettingsViewModel get() {
    // The provider is queried on every call rather than once at construction, so the store is
    // resolved lazily.
    return newInstance(experienceModeDataStoreProvider.get());
  }

  public static ExperienceModeSettingsViewModel_Factory create(
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider) {
    return new ExperienceModeSettingsViewModel_Factory(experienceModeDataStoreProvider);
  }

  public static ExperienceModeSettingsViewModel newInstance(
      ExperienceModeDataStore experienceModeDataStore) {
    return new ExperienceModeSettingsViewModel(experienceModeDataStore);
  }
}
