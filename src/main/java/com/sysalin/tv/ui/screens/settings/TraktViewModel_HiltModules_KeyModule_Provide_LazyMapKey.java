/*
 * Pairs TraktViewModel's fully qualified name, stored as a string, with a static field declared as
 * that type and left null.
 */
package com.sysalin.tv.ui.screens.settings;

public final class TraktViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.TraktViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static TraktViewModel keepFieldType = null;
}
