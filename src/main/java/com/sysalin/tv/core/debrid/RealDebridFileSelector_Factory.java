/*
 * Produces RealDebridFileSelector objects with no dependencies; create returns a single shared
 * factory from InstanceHolder, yet get and newInstance build a new selector on every call.
 */
package com.sysalin.tv.core.debrid;

import dagger.internal.Provider;

public final class RealDebridFileSelector_Factory implements Provider<RealDebridFileSelector> {
  @Override
  public RealDebridFileSelector get() {
    return newInstance();
  }

  public static RealDebridFileSelector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealDebridFileSelector newInstance() {
    return new RealDebridFileSelector();
  }

  public static final class InstanceHolder {
    static final RealDebridFileSelector_Factory INSTANCE = new RealDebridFileSelector_Factory();

    private InstanceHolder() {}
  }
}
