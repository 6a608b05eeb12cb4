/*
 * Holds ProfileSelectionViewModel's fully qualified name as a string key, with a typed static
 * field of that class beside it.
 */
package com.sysalin.tv.ui.screens.profile;

@SuppressWarnings("KeepFieldType")
public final class ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel";

  static ProfileSelectionViewModel keepFieldType;
}
