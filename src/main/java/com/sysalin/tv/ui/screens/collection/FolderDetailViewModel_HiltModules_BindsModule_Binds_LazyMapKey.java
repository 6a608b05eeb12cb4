/*
 * Keeps FolderDetailViewModel's fully qualified class name as a string, beside a static field
 * typed as that view model.
 */
package com.sysalin.tv.ui.screens.collection;

public final class FolderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.collection.FolderDetailViewModel";

  static FolderDetailViewModel keepFieldType;
}
