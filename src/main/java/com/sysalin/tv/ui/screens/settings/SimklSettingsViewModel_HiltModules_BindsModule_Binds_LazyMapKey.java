package com.sysalin.tv.ui.screens.settings;

/**
 * Class-name key for the Binds entry; the field keeps the class referenced after shrinking.
 */
public final class SimklSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static SimklSettingsViewModel keepFieldType;

  /**
   * Must equal SimklSettingsViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel";
}
