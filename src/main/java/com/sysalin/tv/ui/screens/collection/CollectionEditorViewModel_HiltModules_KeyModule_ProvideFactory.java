/*
 * Exposes KeyModule.provide() as a Provider<Boolean>. create() always hands back the one instance
 * held by InstanceHolder, and get() boxes the constant true from provide().
 */
package com.sysalin.tv.ui.screens.collection;

import dagger.internal.Provider;

public final class CollectionEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CollectionEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CollectionEditorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first use of INSTANCE, which makes the shared factory lazy
   * and single.
   */
  public static final class InstanceHolder {
    static final CollectionEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CollectionEditorViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
