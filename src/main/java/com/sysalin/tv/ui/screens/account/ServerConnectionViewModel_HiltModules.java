/*
 * Declares the two holders that register ServerConnectionViewModel in the view-model map.
 * KeyModule marks its key as present, and BindsModule binds the concrete class as a ViewModel.
 */
package com.sysalin.tv.ui.screens.account;

import androidx.lifecycle.ViewModel;

public final class ServerConnectionViewModel_HiltModules {
  private ServerConnectionViewModel_HiltModules() {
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

    public abstract ViewModel binds(ServerConnectionViewModel vm);
  }
}
