/*
 * Stores DebridSettingsViewModel's fully qualified class name as a string key, with a typed static
 * field that references the class.
 */
package com.sysalin.tv.ui.screens.settings;

public final class DebridSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DebridSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel";
}
