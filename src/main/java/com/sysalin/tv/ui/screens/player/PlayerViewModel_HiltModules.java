/*
 * BindsModule declares an abstract binds() that takes a PlayerViewModel and returns a ViewModel,
 * and KeyModule.provide() always returns true; private constructors keep outside code from
 * building either.
 */
package com.sysalin.tv.ui.screens.player;

import androidx.lifecycle.ViewModel;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PlayerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
