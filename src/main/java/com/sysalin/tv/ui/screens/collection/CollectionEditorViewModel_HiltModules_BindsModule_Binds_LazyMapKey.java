/*
 * Keeps CollectionEditorViewModel's fully qualified class name as a string, beside a static field
 * of that type.
 */
package com.sysalin.tv.ui.screens.collection;

public final class CollectionEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel";

  static CollectionEditorViewModel keepFieldType;
}
