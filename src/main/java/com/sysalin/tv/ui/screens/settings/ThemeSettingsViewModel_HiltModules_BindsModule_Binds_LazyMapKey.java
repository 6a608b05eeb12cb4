package com.sysalin.tv.ui.screens.settings;

/**
 * Class-name key for the Binds entry; the typed field keeps the name valid after shrinking.
 */
public final class ThemeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static ThemeSettingsViewModel keepFieldType;

  /**
   * Must equal ThemeSettingsViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel";
}
