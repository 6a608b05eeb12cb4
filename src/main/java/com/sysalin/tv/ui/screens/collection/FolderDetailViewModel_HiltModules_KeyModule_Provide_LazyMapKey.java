package com.sysalin.tv.ui.screens.collection;

/**
 * A class to store the key for the {@link dagger.Lazy} annotated binding in a
 * service-loadable {@linkplain dagger.multibindings.IntoMap map} {@link KeyModule#provide()}.
 * This class is needed to prevent key-collisions.
 */
public final class FolderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The field only pins FolderDetailViewModel as a referenced type, so the class keeps its name
   * and the string below stays valid.
   */
  static FolderDetailViewModel keepFieldType;

  /**
   * This needs to match the corresponding key binding in
   * {@link FolderDetailViewModel_HiltModules_KeyModule_ProvideFactory}.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.collection.FolderDetailViewModel";
}
