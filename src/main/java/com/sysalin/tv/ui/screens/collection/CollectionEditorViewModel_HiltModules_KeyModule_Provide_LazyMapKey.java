/*
 * Records CollectionEditorViewModel's qualified class name as text, together with a static field
 * typed as that view model.
 */
package com.sysalin.tv.ui.screens.collection;

public final class CollectionEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel";

  static CollectionEditorViewModel keepFieldType;
}
