/*
 * Declares that a LibraryServersViewModel can be supplied where a ViewModel is expected, and
 * supplies a flag that is always true.
 */
package com.sysalin.tv.ui.screens.library;

import androidx.lifecycle.ViewModel;

public final class LibraryServersViewModel_HiltModules {
  private LibraryServersViewModel_HiltModules() {
  }

  /**
   * Has a private constructor and an abstract binds method, so only its signature matters.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LibraryServersViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
