/*
 * Pairs the PluginViewModel class name string with a static field of that same type.
 */
package com.sysalin.tv.ui.screens.plugin;

@SuppressWarnings("KeepFieldType")
public final class PluginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.plugin.PluginViewModel";

  static PluginViewModel keepFieldType;
}
