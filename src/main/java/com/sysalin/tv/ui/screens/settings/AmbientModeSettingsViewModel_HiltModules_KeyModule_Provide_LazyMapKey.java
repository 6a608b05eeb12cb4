/*
 * Stores AmbientModeSettingsViewModel's fully qualified class name as a string key, with a typed
 * static field that references the class.
 */
package com.sysalin.tv.ui.screens.settings;

public final class AmbientModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AmbientModeSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel";
}
