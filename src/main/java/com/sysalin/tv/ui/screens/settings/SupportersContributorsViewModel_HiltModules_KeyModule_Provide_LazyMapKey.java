package com.sysalin.tv.ui.screens.settings;

/**
 * KeyModule copy of the class-name key for SupportersContributorsViewModel.
 */
public final class SupportersContributorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static SupportersContributorsViewModel keepFieldType;

  /**
   * Must stay identical to the Binds key string.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel";
}
