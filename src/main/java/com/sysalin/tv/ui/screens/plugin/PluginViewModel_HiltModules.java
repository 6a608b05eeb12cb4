/*
 * Groups two module shapes for PluginViewModel: BindsModule maps it to the ViewModel type, and
 * KeyModule's provide always returns true.
 */
package com.sysalin.tv.ui.screens.plugin;

import androidx.lifecycle.ViewModel;

public final class PluginViewModel_HiltModules {
  private PluginViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PluginViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
