/*
 * Keeps StreamScreenViewModel's fully qualified name as a string, which must be changed by hand if
 * the class moves or is renamed.
 */
package com.sysalin.tv.ui.screens.stream;

public final class StreamScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.stream.StreamScreenViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static StreamScreenViewModel keepFieldType = null;
}
