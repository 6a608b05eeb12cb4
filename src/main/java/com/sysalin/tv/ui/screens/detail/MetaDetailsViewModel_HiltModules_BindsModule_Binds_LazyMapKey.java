package com.sysalin.tv.ui.screens.detail;

/**
 * A class to store the key for the {@link dagger.Lazy} annotated binding in a
 * service-loadable {@linkplain dagger.multibindings.IntoMap map} {@link
 * MetaDetailsViewModel_HiltModules.BindsModule#binds(MetaDetailsViewModel)}.
 * This class is needed to prevent key-collisions.
 */
public final class MetaDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The field only pins MetaDetailsViewModel as a referenced type, so its name and the key string
   * stay in step.
   */
  static MetaDetailsViewModel keepFieldType;

  /**
   * This needs to match the corresponding key binding in
   * {@link MetaDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey}.
   */
  public static String lazyClassKeyName = "com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel";
}
