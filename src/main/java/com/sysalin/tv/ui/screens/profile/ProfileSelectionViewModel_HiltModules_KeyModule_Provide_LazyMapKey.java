/*
 * Pairs the ProfileSelectionViewModel fully qualified class name string with a static field of
 * that same class type.
 */
package com.sysalin.tv.ui.screens.profile;

@SuppressWarnings("KeepFieldType")
public final class ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel";

  static ProfileSelectionViewModel keepFieldType;
}
