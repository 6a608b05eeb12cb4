/*
 * Supplies the constant from KeyModule.provide through the Provider interface. create returns one
 * shared instance that is created on first use of InstanceHolder. get boxes the true result on
 * each call.
 */
package com.sysalin.tv.ui.screens.tmdb;

import dagger.internal.Provider;

public final class TmdbEntityBrowseViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TmdbEntityBrowseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TmdbEntityBrowseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Under JVM class-initialization rules, INSTANCE is created once, on the first access to this
   * holder.
   */
  public static final class InstanceHolder {
    static final TmdbEntityBrowseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TmdbEntityBrowseViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
