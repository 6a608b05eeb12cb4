/*
 * Stores the view model's fully qualified class name as a string, with a typed static field that
 * keeps a compile-time link to that class.
 */
package com.sysalin.tv.ui.screens.addon;

public final class AddonManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.addon.AddonManagerViewModel";

  static AddonManagerViewModel keepFieldType;
}
