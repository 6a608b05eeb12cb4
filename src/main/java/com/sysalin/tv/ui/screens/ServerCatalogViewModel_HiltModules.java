/*
 * Holds two Hilt module classes for ServerCatalogViewModel. BindsModule declares it as a ViewModel
 * binding, and KeyModule's provide always returns true.
 */
package com.sysalin.tv.ui.screens;

import androidx.lifecycle.ViewModel;

public final class ServerCatalogViewModel_HiltModules {
  private ServerCatalogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ServerCatalogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
