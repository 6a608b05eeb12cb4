/*
 * Groups an abstract binding that exposes AmbientModeViewModel as a ViewModel with a key module
 * whose provide() always returns true.
 */
package com.sysalin.tv.ui.screens.ambient;

import androidx.lifecycle.ViewModel;

public final class AmbientModeViewModel_HiltModules {
  private AmbientModeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AmbientModeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      // This constant is what the KeyModule provide factory returns.
      return true;
    }
  }
}
