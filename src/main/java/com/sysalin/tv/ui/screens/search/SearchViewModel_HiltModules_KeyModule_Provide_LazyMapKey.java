/*
 * Pairs the SearchViewModel class name string with a static field of that same type.
 */
package com.sysalin.tv.ui.screens.search;

@SuppressWarnings("KeepFieldType")
public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
