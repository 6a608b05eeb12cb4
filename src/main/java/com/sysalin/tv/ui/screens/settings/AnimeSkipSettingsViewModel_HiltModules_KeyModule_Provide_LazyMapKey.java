/*
 * Stores AnimeSkipSettingsViewModel's fully qualified class name as a string key, with a typed
 * static field that references the class.
 */
package com.sysalin.tv.ui.screens.settings;

public final class AnimeSkipSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AnimeSkipSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel";
}
