/*
 * Pairs the PlayerViewModel fully qualified class name string with a static field of that same
 * type.
 */
package com.sysalin.tv.ui.screens.player;

@SuppressWarnings("KeepFieldType")
public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.player.PlayerViewModel";

  static PlayerViewModel keepFieldType;
}
