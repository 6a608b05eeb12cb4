package com.sysalin.tv.ui.screens.settings;

/**
 * Class-name key for the Binds entry; the typed field keeps the name valid after shrinking.
 */
public final class ProfileSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static ProfileSettingsViewModel keepFieldType;

  /**
   * Must equal ProfileSettingsViewModel's fully qualified name, or the key no longer matches.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel";
}
