/*
 * Holds two nested modules: BindsModule.binds takes IptvAccountProfileViewModel and returns it
 * typed as ViewModel, and KeyModule.provide always returns true.
 */
package com.sysalin.tv.ui.screens.settings;

import androidx.lifecycle.ViewModel;

public final class IptvAccountProfileViewModel_HiltModules {
  private IptvAccountProfileViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(IptvAccountProfileViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
