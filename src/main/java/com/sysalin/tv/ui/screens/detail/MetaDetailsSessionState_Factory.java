/*
 * Supplies MetaDetailsSessionState objects: create() hands out one shared factory kept in a nested
 * holder class, while get() and newInstance() build a new state object on every call.
 */
package com.sysalin.tv.ui.screens.detail;

import dagger.internal.Provider;

public final class MetaDetailsSessionState_Factory implements Provider<MetaDetailsSessionState> {
  @Override
  public MetaDetailsSessionState get() {
    return newInstance();
  }

  public static MetaDetailsSessionState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MetaDetailsSessionState newInstance() {
    return new MetaDetailsSessionState();
  }

  public static final class InstanceHolder {
    static final MetaDetailsSessionState_Factory INSTANCE = new MetaDetailsSessionState_Factory();

    private InstanceHolder() {
    }
  }
}
