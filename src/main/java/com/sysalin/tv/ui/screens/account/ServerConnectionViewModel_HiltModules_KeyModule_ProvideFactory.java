/*
 * Exposes the true value of KeyModule as a shared Provider of Boolean. Both get and the static
 * provide method forward to KeyModule.provide.
 */
package com.sysalin.tv.ui.screens.account;

import dagger.internal.Provider;

public final class ServerConnectionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServerConnectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The single instance lives in InstanceHolder. It is created when that class is first loaded,
    // which happens the first time create is called, and every later call returns that same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerConnectionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ServerConnectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerConnectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
