/*
 * Builds DebugSettingsViewModel from seven providers: the debug, layout, player and theme stores,
 * an AuthManager, LibraryPreferences and an Android Context. create only stores the providers and
 * calls none of them. Each get() resolves all seven in constructor order and passes them to
 * newInstance, which calls the constructor, so every get() returns a new view model. newInstance
 * can also be called directly with already resolved dependencies. The only state is the seven
 * final provider references.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.data.local.DebugSettingsDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.LibraryPreferences;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.ThemeDataStore;

import dagger.internal.Provider;

public final class DebugSettingsViewModel_Factory implements Provider<DebugSettingsViewModel> {
  /**
   * The fields hold providers rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<DebugSettingsDataStore> dataStoreProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<ThemeDataStore> themeDataStoreProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<LibraryPreferences> libraryPreferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so instances come only from create. It stores the providers
   * without checking them, so a null provider fails only when get() calls it.
   */
  private DebugSettingsViewModel_Factory(Provider<DebugSettingsDataStore> dataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<ThemeDataStore> themeDataStoreProvider, Provider<AuthManager> authManagerProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<Context> contextProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.themeDataStoreProvider = themeDataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.libraryPreferencesProvider = libraryPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugSettingsViewModel get() {
    // Each call queries all seven providers in parameter order, with the Context last. Whether the
    // same dependency objects come back on repeated calls depends on the providers, not on this
    // class.
    return newInstance(dataStoreProvider.get(), layoutPreferenceDataStoreProvider.get(), playerSettingsDataStoreProvider.get(), themeDataStoreProvider.get(), authManagerProvider.get(), libraryPreferencesProvider.get(), contextProvider.get());
  }

  public static DebugSettingsViewModel_Factory create(
      Provider<DebugSettingsDataStore> dataStoreProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<ThemeDataStore> themeDataStoreProvider, Provider<AuthManager> authManagerProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<Context> contextProvider) {
    return new DebugSettingsViewModel_Factory(dataStoreProvider, layoutPreferenceDataStoreProvider, playerSettingsDataStoreProvider, themeDataStoreProvider, authManagerProvider, libraryPreferencesProvider, contextProvider);
  }

  /**
   * Each of the seven parameter types is distinct, so reordering the arguments fails to compile
   * instead of silently passing the wrong store.
   */
  public static DebugSettingsViewModel newInstance(DebugSettingsDataStore dataStore,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      PlayerSettingsDataStore playerSettingsDataStore, ThemeDataStore themeDataStore,
      AuthManager authManager, LibraryPreferences libraryPreferences, Context context) {
    return new DebugSettingsViewModel(dataStore, layoutPreferenceDataStore, playerSettingsDataStore, themeDataStore, authManager, libraryPreferences, context);
  }
}
