/*
 * Keeps TrackingSettingsViewModel's full class name as a plain string. If the class is renamed or
 * moved, this string must be updated by hand.
 */
package com.sysalin.tv.ui.screens.settings;

public final class TrackingSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static TrackingSettingsViewModel keepFieldType = null;
}
