package com.sysalin.tv.ui.screens.settings;

/**
 * KeyModule twin of the Binds key, holding the same class name.
 */
public final class ProfileSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static ProfileSettingsViewModel keepFieldType;

  /**
   * Must stay the same as the Binds key string.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel";
}
