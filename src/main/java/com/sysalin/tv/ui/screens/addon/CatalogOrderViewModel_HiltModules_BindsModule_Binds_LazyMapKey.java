/*
 * Stores the view model's fully qualified class name as a string, and the typed static field ties
 * that name to the actual class.
 */
package com.sysalin.tv.ui.screens.addon;

public final class CatalogOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel";

  static CatalogOrderViewModel keepFieldType;
}
