/*
 * Holds PlayerViewModel's fully qualified name as a string key, with a typed static field beside
 * it.
 */
package com.sysalin.tv.ui.screens.player;

@SuppressWarnings("KeepFieldType")
public final class PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.player.PlayerViewModel";

  static PlayerViewModel keepFieldType;
}
