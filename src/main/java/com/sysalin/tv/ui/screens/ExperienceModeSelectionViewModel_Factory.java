/*
 * Builds ExperienceModeSelectionViewModel objects for Dagger from two data store providers, one
 * for experience mode and one for layout preference. create keeps both providers. Each get
 * resolves them and passes the pair to newInstance, which calls the view model constructor, so
 * every get produces a new view model.
 */
package com.sysalin.tv.ui.screens;

import com.sysalin.tv.data.local.ExperienceModeDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;

import dagger.internal.Provider;

public final class ExperienceModeSelectionViewModel_Factory implements Provider<ExperienceModeSelectionViewModel> {
  private final Provider<ExperienceModeDataStore> experienceModeDataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private ExperienceModeSelectionViewModel_Factory(
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider) {
    this.experienceModeDataStoreProvider = experienceModeDataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
  }

  @Override
  public ExperienceModeSelectionViewModel get() {
    // The experience mode store is fetched before the layout store. The two have different types,
    // so swapping their order in the newInstance call would fail to compile rather than mix them
    // up.
    return newInstance(experienceModeDataStoreProvider.get(), layoutPreferenceDataStoreProvider.get());
  }

  public static ExperienceModeSelectionViewModel_Factory create(
      Provider<ExperienceModeDataStore> experienceModeDataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider) {
    return new ExperienceModeSelectionViewModel_Factory(experienceModeDataStoreProvider, layoutPreferenceDataStoreProvider);
  }

  public static ExperienceModeSelectionViewModel newInstance(
      ExperienceModeDataStore experienceModeDataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore) {
    return new ExperienceModeSelectionViewModel(experienceModeDataStore, layoutPreferenceDataStore);
  }
}
