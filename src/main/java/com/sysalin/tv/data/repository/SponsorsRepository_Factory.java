/*
 * Supplies dependency-free SponsorsRepository objects: all callers share one factory, while each
 * get() builds a new repository.
 */
package com.sysalin.tv.data.repository;

import dagger.internal.Provider;

public final class SponsorsRepository_Factory implements Provider<SponsorsRepository> {
  @Override
  public SponsorsRepository get() {
    return newInstance();
  }

  public static SponsorsRepository_Factory create() {
    // The JVM initializes InstanceHolder on its first access, so INSTANCE is created once, on the
    // first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static SponsorsRepository newInstance() {
    return new SponsorsRepository();
  }

  public static final class InstanceHolder {
    static final SponsorsRepository_Factory INSTANCE = new SponsorsRepository_Factory();

    private InstanceHolder() {
    }
  }
}
