/*
 * Holds two Hilt module classes for IptvNavViewModel. BindsModule declares it as a ViewModel
 * binding, and KeyModule's provide always returns true.
 */
package com.sysalin.tv.ui.navigation;

import androidx.lifecycle.ViewModel;

public final class IptvNavViewModel_HiltModules {
  private IptvNavViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(IptvNavViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
