/*
 * Stores CastDetailViewModel's qualified class name as text, plus a static field typed as that
 * class.
 */
package com.sysalin.tv.ui.screens.cast;

public final class CastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.cast.CastDetailViewModel";

  static CastDetailViewModel keepFieldType;
}
