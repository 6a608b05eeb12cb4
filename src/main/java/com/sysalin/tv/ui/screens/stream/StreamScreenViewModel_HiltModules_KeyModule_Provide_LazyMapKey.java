/*
 * Pairs StreamScreenViewModel's fully qualified name, stored as a string, with a static field of
 * that type set to null.
 */
package com.sysalin.tv.ui.screens.stream;

public final class StreamScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.stream.StreamScreenViewModel";

  @SuppressWarnings({
      "unused",
      "SelfComparison"
  })
  static StreamScreenViewModel keepFieldType = null;
}
