package com.sysalin.tv.ui.screens.settings;

public final class ExperienceModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds the view model type so it is kept alongside its lazy map key.
  static ExperienceModeSettingsViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified class name exactly; a rename or move that leaves
   * this string behind breaks the key lookup.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel";
}
