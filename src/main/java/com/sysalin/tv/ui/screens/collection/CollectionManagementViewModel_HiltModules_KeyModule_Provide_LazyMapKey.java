/*
 * Stores CollectionManagementViewModel's fully qualified class name as text, next to a static
 * field declared with that view model's type.
 */
package com.sysalin.tv.ui.screens.collection;

public final class CollectionManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel";

  static CollectionManagementViewModel keepFieldType;
}
