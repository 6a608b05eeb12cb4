/*
 * Pairs IptvNavViewModel's fully qualified class name as a string key with a static field of that
 * type.
 */
package com.sysalin.tv.ui.navigation;

public final class IptvNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.sysalin.tv.ui.navigation.IptvNavViewModel";

  static IptvNavViewModel keepFieldType;
}
