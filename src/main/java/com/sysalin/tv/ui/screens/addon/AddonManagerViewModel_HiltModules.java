/*
 * Groups two nested holders for AddonManagerViewModel: an abstract binding that exposes it as a
 * ViewModel, and a key module whose provide() always returns true.
 */
package com.sysalin.tv.ui.screens.addon;

import androidx.lifecycle.ViewModel;

public final class AddonManagerViewModel_HiltModules {
  /**
   * The private constructor blocks instances, because the class only groups its nested modules.
   */
  private AddonManagerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddonManagerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the constant true, and this is the value the KeyModule provide factory hands out.
     */
    public static boolean provide() {
      return true;
    }
  }
}
