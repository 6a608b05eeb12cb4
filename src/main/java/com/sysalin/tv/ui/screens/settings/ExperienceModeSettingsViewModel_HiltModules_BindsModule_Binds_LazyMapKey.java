package com.sysalin.tv.ui.screens.settings;

public final class ExperienceModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds the view model type so it is kept alongside its lazy map key.
  static ExperienceModeSettingsViewModel keepFieldType;

  /**
   * The string must equal the view model's fully qualified class name, or the lazy key will not
   * match the bound view model after a rename or move.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel";
}
