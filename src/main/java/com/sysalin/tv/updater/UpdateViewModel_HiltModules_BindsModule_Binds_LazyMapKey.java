/*
 * Holds UpdateViewModel's qualified class name as a string key, beside a static field of that
 * type.
 */
package com.sysalin.tv.updater;

public final class UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.updater.UpdateViewModel";

  static UpdateViewModel keepFieldType;
}
