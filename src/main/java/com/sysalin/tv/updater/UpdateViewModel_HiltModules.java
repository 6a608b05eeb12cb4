/*
 * Holds two nested helpers for UpdateViewModel: KeyModule.provide always returns true, and
 * BindsModule declares an abstract binding from UpdateViewModel to ViewModel.
 */
package com.sysalin.tv.updater;

import androidx.lifecycle.ViewModel;

public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(UpdateViewModel vm);
  }
}
