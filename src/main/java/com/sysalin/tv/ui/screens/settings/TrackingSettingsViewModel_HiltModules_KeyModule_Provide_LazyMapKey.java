/*
 * Stores TrackingSettingsViewModel's fully qualified name as a string, alongside a static field of
 * that type set to null.
 */
package com.sysalin.tv.ui.screens.settings;

public final class TrackingSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static TrackingSettingsViewModel keepFieldType = null;
}
