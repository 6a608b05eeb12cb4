/*
 * Declares, through an abstract binds method, that a HomeViewModel can be supplied where a
 * ViewModel is expected, and supplies a constant true flag.
 */
package com.sysalin.tv.ui.screens.home;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  /**
   * Abstract, with a private constructor, so it is never instantiated; only the signature of binds
   * carries meaning.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; no argument or state can change the result.
     */
    public static boolean provide() {
      return true;
    }
  }
}
