/*
 * Bundles BindsModule, whose abstract binds exposes FolderDetailViewModel as a ViewModel, and
 * KeyModule, whose provide returns the constant true.
 */
package com.sysalin.tv.ui.screens.collection;

import androidx.lifecycle.ViewModel;

public final class FolderDetailViewModel_HiltModules {
  private FolderDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FolderDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
