/*
 * Groups an abstract binding that exposes CatalogOrderViewModel as a ViewModel with a key module
 * whose provide() always returns true.
 */
package com.sysalin.tv.ui.screens.addon;

import androidx.lifecycle.ViewModel;

public final class CatalogOrderViewModel_HiltModules {
  private CatalogOrderViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CatalogOrderViewModel vm);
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
