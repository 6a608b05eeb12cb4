/*
 * Creates TorboxFileSelector objects, which need no dependencies: create returns one shared
 * factory held lazily in InstanceHolder, and each get or newInstance call builds a fresh selector.
 */
package com.sysalin.tv.core.debrid;

import dagger.internal.Provider;

public final class TorboxFileSelector_Factory implements Provider<TorboxFileSelector> {
  @Override
  public TorboxFileSelector get() {
    return newInstance();
  }

  public static TorboxFileSelector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TorboxFileSelector newInstance() {
    return new TorboxFileSelector();
  }

  public static final class InstanceHolder {
    static final TorboxFileSelector_Factory INSTANCE = new TorboxFileSelector_Factory();

    private InstanceHolder() {}
  }
}
