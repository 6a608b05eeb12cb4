/*
 * Pairs the view model's fully qualified class name, kept as a string key, with a static field of
 * that type.
 */
package com.sysalin.tv.ui.components.posteroptions;

public final class PosterOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel";

  static PosterOptionsViewModel keepFieldType;
}
