/*
 * Builds ThemeSettingsViewModel objects from providers of a ThemeDataStore, a
 * MemberAccessRepository and an AppIconManager. create wraps the three providers in a new factory.
 * Each get() reads them in that order and passes the values to the static newInstance, which calls
 * the view model constructor directly.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.local.ThemeDataStore;
import com.sysalin.tv.data.repository.MemberAccessRepository;
import com.sysalin.tv.launcher.AppIconManager;

import dagger.internal.Provider;

public final class ThemeSettingsViewModel_Factory implements Provider {
  private final Provider<ThemeDataStore> themeDataStoreProvider;

  private final Provider<MemberAccessRepository> memberAccessRepositoryProvider;

  private final Provider<AppIconManager> appIconManagerProvider;

  private ThemeSettingsViewModel_Factory(Provider<ThemeDataStore> themeDataStoreProvider,
      Provider<MemberAccessRepository> memberAccessRepositoryProvider,
      Provider<AppIconManager> appIconManagerProvider) {
    this.themeDataStoreProvider = themeDataStoreProvider;
    this.memberAccessRepositoryProvider = memberAccessRepositoryProvider;
    this.appIconManagerProvider = appIconManagerProvider;
  }

  @Override
  public ThemeSettingsViewModel get() {
    // Each call constructs a new view model from what the providers return at that moment; a null
    // provider passed to create only fails here, with a NullPointerException.
    return newInstance(themeDataStoreProvider.get(), memberAccessRepositoryProvider.get(), appIconManagerProvider.get());
  }

  public static ThemeSettingsViewModel_Factory create(
      Provider<ThemeDataStore> themeDataStoreProvider,
      Provider<MemberAccessRepository> memberAccessRepositoryProvider,
      Provider<AppIconManager> appIconManagerProvider) {
    return new ThemeSettingsViewModel_Factory(themeDataStoreProvider, memberAccessRepositoryProvider, appIconManagerProvider);
  }

  public static ThemeSettingsViewModel newInstance(ThemeDataStore themeDataStore,
      MemberAccessRepository memberAccessRepository, AppIconManager appIconManager) {
    return new ThemeSettingsViewModel(themeDataStore, memberAccessRepository, appIconManager);
  }
}
