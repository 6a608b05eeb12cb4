/*
 * Holds SearchViewModel's fully qualified name as a string key, with a typed static field beside
 * it.
 */
package com.sysalin.tv.ui.screens.search;

@SuppressWarnings("KeepFieldType")
public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
