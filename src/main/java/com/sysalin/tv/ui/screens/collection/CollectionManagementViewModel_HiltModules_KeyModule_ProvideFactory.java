/*
 * Turns KeyModule.provide() into a Provider<Boolean>. create() returns the single instance from
 * InstanceHolder instead of building one, and get() returns provide()'s result, which is always
 * true.
 */
package com.sysalin.tv.ui.screens.collection;

import dagger.internal.Provider;

public final class CollectionManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CollectionManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CollectionManagementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested class is initialized only when INSTANCE is first read, so the shared factory is
   * made lazily, exactly once.
   */
  public static final class InstanceHolder {
    static final CollectionManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CollectionManagementViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
