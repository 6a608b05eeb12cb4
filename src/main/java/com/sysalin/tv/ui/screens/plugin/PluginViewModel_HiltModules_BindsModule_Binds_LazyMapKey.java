/*
 * Holds PluginViewModel's fully qualified name as a string key, with a typed static field beside
 * it.
 */
package com.sysalin.tv.ui.screens.plugin;

@SuppressWarnings("KeepFieldType")
public final class PluginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.plugin.PluginViewModel";

  static PluginViewModel keepFieldType;
}
