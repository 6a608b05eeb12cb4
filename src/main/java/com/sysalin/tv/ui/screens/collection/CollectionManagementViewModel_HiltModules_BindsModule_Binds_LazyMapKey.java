/*
 * Keeps CollectionManagementViewModel's fully qualified class name as a string, along with a
 * static field whose type is that view model.
 */
package com.sysalin.tv.ui.screens.collection;

public final class CollectionManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel";

  static CollectionManagementViewModel keepFieldType;
}
