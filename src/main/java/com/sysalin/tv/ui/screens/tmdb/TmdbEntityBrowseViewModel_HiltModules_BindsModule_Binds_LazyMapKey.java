/*
 * Stores the view model's fully qualified class name as a string key, alongside a static field of
 * the view model's type.
 */
package com.sysalin.tv.ui.screens.tmdb;

public final class TmdbEntityBrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel";

  static TmdbEntityBrowseViewModel keepFieldType;
}
