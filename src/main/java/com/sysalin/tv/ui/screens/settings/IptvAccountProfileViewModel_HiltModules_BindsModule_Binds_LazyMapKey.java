package com.sysalin.tv.ui.screens.settings;

public final class IptvAccountProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds the view model type so it is kept alongside its lazy map key.
  static IptvAccountProfileViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name so the lazy key matches the bound
   * class.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel";
}
