package com.sysalin.tv.ui.screens.settings;

/**
 * KeyModule copy of the Simkl class-name key.
 */
public final class SimklSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static SimklSettingsViewModel keepFieldType;

  /**
   * Must match the Binds key string.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel";
}
