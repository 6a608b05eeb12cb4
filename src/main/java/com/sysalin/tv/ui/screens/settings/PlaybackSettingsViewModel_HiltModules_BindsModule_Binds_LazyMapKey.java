package com.sysalin.tv.ui.screens.settings;

/**
 * Pairs the view model's fully qualified name with a field of its type, so the name string keeps
 * pointing at a real class after shrinking.
 */
public final class PlaybackSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static PlaybackSettingsViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified name exactly; renaming or moving the class without
   * changing this string breaks the lookup.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel";
}
