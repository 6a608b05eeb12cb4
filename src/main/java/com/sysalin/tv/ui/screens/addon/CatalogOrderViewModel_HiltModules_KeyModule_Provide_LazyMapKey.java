/*
 * Stores the view model's fully qualified class name as a string, with a typed static field that
 * keeps a compile-time link to that class.
 */
package com.sysalin.tv.ui.screens.addon;

public final class CatalogOrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel";

  static CatalogOrderViewModel keepFieldType;
}
