/*
 * Pairs two nested holders for CastDetailViewModel: BindsModule, whose abstract binds takes the
 * view model as a ViewModel, and KeyModule, whose provide returns true.
 */
package com.sysalin.tv.ui.screens.cast;

import androidx.lifecycle.ViewModel;

public final class CastDetailViewModel_HiltModules {
  private CastDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CastDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
