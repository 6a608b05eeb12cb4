package com.sysalin.tv.ui.screens.settings;

public final class MdbListTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds the view model type so it is kept alongside its lazy map key.
  static MdbListTrackerViewModel keepFieldType;

  /**
   * Must match the binds-side key name exactly.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel";
}
