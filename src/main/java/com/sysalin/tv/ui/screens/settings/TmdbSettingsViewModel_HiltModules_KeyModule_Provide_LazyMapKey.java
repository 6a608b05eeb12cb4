/*
 * Holds TmdbSettingsViewModel's fully qualified name as a string and a static field of that type
 * left null.
 */
package com.sysalin.tv.ui.screens.settings;

public final class TmdbSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static TmdbSettingsViewModel keepFieldType = null;
}
