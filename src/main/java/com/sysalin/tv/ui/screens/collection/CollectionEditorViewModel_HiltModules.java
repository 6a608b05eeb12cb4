/*
 * Groups BindsModule, which declares CollectionEditorViewModel as a ViewModel through an abstract
 * binds, and KeyModule, whose provide always yields true.
 */
package com.sysalin.tv.ui.screens.collection;

import androidx.lifecycle.ViewModel;

public final class CollectionEditorViewModel_HiltModules {
  private CollectionEditorViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CollectionEditorViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
