/*
 * Pairs ServerCatalogViewModel's fully qualified class name as a string key with a static field of
 * that type.
 */
package com.sysalin.tv.ui.screens;

public final class ServerCatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.sysalin.tv.ui.screens.ServerCatalogViewModel";

  static ServerCatalogViewModel keepFieldType;
}
