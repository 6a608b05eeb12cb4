/*
 * Supplies MdbListConfiguration from MdbListModule.INSTANCE.configuration(), which takes no
 * inputs, so the factory has no state and one shared instance serves every caller.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import com.sysalin.tv.data.mdblist.MdbListConfiguration;

import dagger.internal.Provider;

public final class MdbListModule_ConfigurationFactory implements Provider<MdbListConfiguration> {
  @Override
  public MdbListConfiguration get() {
    return configuration();
  }

  public static MdbListModule_ConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MdbListConfiguration configuration() {
    MdbListConfiguration configuration = MdbListModule.INSTANCE.configuration();
    Preconditions.checkNotNullFromProvides(configuration);
    return configuration;
  }

  /**
   * Holds the single factory instance. INSTANCE is built when the holder class is first
   * initialized, on the first create() call, and every later create() returns that same object.
   */
  public static final class InstanceHolder {
    static final MdbListModule_ConfigurationFactory INSTANCE = new MdbListModule_ConfigurationFactory();

    private InstanceHolder() {}
  }
}
