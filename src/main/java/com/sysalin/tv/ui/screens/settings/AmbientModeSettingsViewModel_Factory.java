/*
 * Builds AmbientModeSettingsViewModel from an AmbientModeDataStore provider and an AddonRepository
 * provider. create only stores the two providers. Each get() resolves both, data store first, and
 * passes them to newInstance, which calls the constructor, so every get() returns a new view
 * model.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.local.AmbientModeDataStore;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class AmbientModeSettingsViewModel_Factory implements Provider<AmbientModeSettingsViewModel> {
  private final Provider<AmbientModeDataStore> dataStoreProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  /**
   * The constructor is private, so construction goes through create. It stores the providers
   * without checking them for null.
   */
  private AmbientModeSettingsViewModel_Factory(Provider<AmbientModeDataStore> dataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
  }

  @Override
  public AmbientModeSettingsViewModel get() {
    return newInstance(dataStoreProvider.get(), addonRepositoryProvider.get());
  }

  public static AmbientModeSettingsViewModel_Factory create(
      Provider<AmbientModeDataStore> dataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider) {
    return new AmbientModeSettingsViewModel_Factory(dataStoreProvider, addonRepositoryProvider);
  }

  /**
   * Can be called directly when both dependencies are already resolved, which bypasses the
   * providers entirely.
   */
  public static AmbientModeSettingsViewModel newInstance(AmbientModeDataStore dataStore,
      AddonRepository addonRepository) {
    return new AmbientModeSettingsViewModel(dataStore, addonRepository);
  }
}
