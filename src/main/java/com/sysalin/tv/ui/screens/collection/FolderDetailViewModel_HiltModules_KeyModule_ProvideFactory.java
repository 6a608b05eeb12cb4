/*
 * Presents KeyModule.provide() as a Provider<Boolean>. create() returns the one instance held in
 * InstanceHolder, and get() boxes provide()'s result, which is always true.
 */
package com.sysalin.tv.ui.screens.collection;

import dagger.internal.Provider;

public final class FolderDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FolderDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FolderDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first read of INSTANCE, so the single shared factory is built lazily and
   * only once.
   */
  public static final class InstanceHolder {
    static final FolderDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FolderDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
