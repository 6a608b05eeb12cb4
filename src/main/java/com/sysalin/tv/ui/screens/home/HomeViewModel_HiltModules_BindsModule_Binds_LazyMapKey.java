/*
 * Keeps HomeViewModel's fully qualified class name as a string key, alongside a static field of
 * that type.
 */
package com.sysalin.tv.ui.screens.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
