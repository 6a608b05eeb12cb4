/*
 * Stores AdvancedSettingsViewModel's fully qualified class name as a string key, with a typed
 * static field that references the class.
 */
package com.sysalin.tv.ui.screens.settings;

public final class AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AdvancedSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel";
}
