/*
 * Keeps LibraryServersViewModel's fully qualified class name as a string key, alongside a static
 * field of that type.
 */
package com.sysalin.tv.ui.screens.library;

public final class LibraryServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.library.LibraryServersViewModel";

  static LibraryServersViewModel keepFieldType;
}
