/*
 * Stores DebugSettingsViewModel's fully qualified class name as a string key, with a typed static
 * field that references the class.
 */
package com.sysalin.tv.ui.screens.settings;

public final class DebugSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DebugSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel";
}
