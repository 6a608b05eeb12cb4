package com.sysalin.tv.ui.screens.settings;

public final class IptvAccountProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds the view model type so it is kept alongside its lazy map key.
  static IptvAccountProfileViewModel keepFieldType;

  /**
   * Must stay identical to the binds-side key name, or the two entries no longer refer to the same
   * view model.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel";
}
