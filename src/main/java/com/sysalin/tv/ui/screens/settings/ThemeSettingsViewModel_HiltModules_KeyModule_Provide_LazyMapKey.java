package com.sysalin.tv.ui.screens.settings;

/**
 * KeyModule copy of the theme class-name key.
 */
public final class ThemeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static ThemeSettingsViewModel keepFieldType;

  /**
   * Must match the Binds key string exactly.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel";
}
