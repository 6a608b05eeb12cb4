/*
 * Declares that a LibraryViewModel can be supplied where a ViewModel is expected, and supplies a
 * flag that is always true.
 */
package com.sysalin.tv.ui.screens.library;

import androidx.lifecycle.ViewModel;

public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LibraryViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
