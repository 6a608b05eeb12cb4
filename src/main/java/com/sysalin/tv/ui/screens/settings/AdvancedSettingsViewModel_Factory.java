/*
 * Builds AdvancedSettingsViewModel objects from six dependency providers. create only stores the
 * providers and calls none of them. Each later get() asks every provider for one value and passes
 * the six values to newInstance, which calls the view model constructor. newInstance can also be
 * called directly when all six dependencies are already in hand, which skips the providers. The
 * factory keeps no mutable state, only six final provider references.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.core.runtime.AppRestarter;
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences;
import com.sysalin.tv.data.local.ImagePerformancePreferences;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.SentrySettingsDataStore;

import dagger.internal.Provider;

public final class AdvancedSettingsViewModel_Factory implements Provider<AdvancedSettingsViewModel> {
  /**
   * The fields hold providers rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider;

  private final Provider<SentrySettingsDataStore> sentrySettingsDataStoreProvider;

  private final Provider<ImagePerformancePreferences> imagePerformancePreferencesProvider;

  private final Provider<AppRestarter> appRestarterProvider;

  /**
   * The constructor is private, so instances come only from create. It stores the references
   * without checking them, so a null provider shows up later as a NullPointerException inside
   * get().
   */
  private AdvancedSettingsViewModel_Factory(
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider,
      Provider<SentrySettingsDataStore> sentrySettingsDataStoreProvider,
      Provider<ImagePerformancePreferences> imagePerformancePreferencesProvider,
      Provider<AppRestarter> appRestarterProvider) {
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.deviceLocalPlayerPreferencesProvider = deviceLocalPlayerPreferencesProvider;
    this.sentrySettingsDataStoreProvider = sentrySettingsDataStoreProvider;
    this.imagePerformancePreferencesProvider = imagePerformancePreferencesProvider;
    this.appRestarterProvider = appRestarterProvider;
  }

  @Override
  public AdvancedSettingsViewModel get() {
    // Each call asks all six providers in parameter order and builds a new view model. Whether the
    // dependencies are shared between calls depends on the providers, not on this class.
    return newInstance(layoutPreferenceDataStoreProvider.get(), playerSettingsDataStoreProvider.get(), deviceLocalPlayerPreferencesProvider.get(), sentrySettingsDataStoreProvider.get(), imagePerformancePreferencesProvider.get(), appRestarterProvider.get());
  }

  public static AdvancedSettingsViewModel_Factory create(
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider,
      Provider<SentrySettingsDataStore> sentrySettingsDataStoreProvider,
      Provider<ImagePerformancePreferences> imagePerformancePreferencesProvider,
      Provider<AppRestarter> appRestarterProvider) {
    return new AdvancedSettingsViewModel_Factory(layoutPreferenceDataStoreProvider, playerSettingsDataStoreProvider, deviceLocalPlayerPreferencesProvider, sentrySettingsDataStoreProvider, imagePerformancePreferencesProvider, appRestarterProvider);
  }

  /**
   * All six parameter types differ, so passing the arguments in the wrong order fails to compile
   * instead of handing the constructor the wrong store.
   */
  public static AdvancedSettingsViewModel newInstance(
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      PlayerSettingsDataStore playerSettingsDataStore,
      DeviceLocalPlayerPreferences deviceLocalPlayerPreferences,
      SentrySettingsDataStore sentrySettingsDataStore,
      ImagePerformancePreferences imagePerformancePreferences, AppRestarter appRestarter) {
    return new AdvancedSettingsViewModel(layoutPreferenceDataStore, playerSettingsDataStore, deviceLocalPlayerPreferences, sentrySettingsDataStore, imagePerformancePreferences, appRestarter);
  }
}
