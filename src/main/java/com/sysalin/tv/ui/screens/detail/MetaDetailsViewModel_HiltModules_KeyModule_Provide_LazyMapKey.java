package com.sysalin.tv.ui.screens.detail;

/**
 * A class to store the key for the {@link dagger.Lazy} annotated binding in a
 * service-loadable {@linkplain dagger.multibindings.IntoMap map} {@link
 * MetaDetailsViewModel_HiltModules.KeyModule#provide()}.
 * This class is needed to prevent key-collisions.
 */
public final class MetaDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps MetaDetailsViewModel referenced so the key string below keeps naming a real class.
   */
  static MetaDetailsViewModel keepFieldType;

  /**
   * This needs to match the corresponding key binding in
   * {@link MetaDetailsViewModel_HiltModules_KeyModule_ProvideFactory}.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel";
}
