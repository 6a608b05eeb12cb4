package com.sysalin.tv.ui.screens.settings;

/**
 * Same class-name key as the BindsModule one, kept apart for the KeyModule's provide method.
 */
public final class PlaybackSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so lazyClassKeyName stays valid after shrinking.
  static PlaybackSettingsViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified name, like the BindsModule key.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel";
}
