/*
 * Pairs ExperienceModeSelectionViewModel's fully qualified class name, kept as a string key, with
 * a static field of that type.
 */
package com.sysalin.tv.ui.screens;

public final class ExperienceModeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel";

  static ExperienceModeSelectionViewModel keepFieldType;
}
