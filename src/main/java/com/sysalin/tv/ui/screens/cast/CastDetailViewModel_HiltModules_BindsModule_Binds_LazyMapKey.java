/*
 * Keeps CastDetailViewModel's qualified class name as a string, next to a static field of that
 * type.
 */
package com.sysalin.tv.ui.screens.cast;

public final class CastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.cast.CastDetailViewModel";

  static CastDetailViewModel keepFieldType;
}
