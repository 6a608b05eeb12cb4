package com.sysalin.tv.ui.screens.settings;

public final class MdbListTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds the view model type so it is kept alongside its lazy map key.
  static MdbListTrackerViewModel keepFieldType;

  /**
   * Must be the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel";
}
