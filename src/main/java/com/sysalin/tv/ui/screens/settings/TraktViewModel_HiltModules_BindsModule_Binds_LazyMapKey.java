/*
 * Keeps TraktViewModel's full class name as a string. Renaming the class without updating this
 * string leaves it stale.
 */
package com.sysalin.tv.ui.screens.settings;

public final class TraktViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.TraktViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static TraktViewModel keepFieldType = null;
}
