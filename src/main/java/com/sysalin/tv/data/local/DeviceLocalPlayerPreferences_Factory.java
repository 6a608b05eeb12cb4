/*
 * Supplies DeviceLocalPlayerPreferences from a single Context provider, with no ProfileManager
 * involved: each get call fetches the Context and constructs a new preferences object through
 * newInstance, and create is the only way to make the factory since its constructor is private.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class DeviceLocalPlayerPreferences_Factory implements Provider<DeviceLocalPlayerPreferences> {
  private final Provider<Context> contextProvider;

  private DeviceLocalPlayerPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceLocalPlayerPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceLocalPlayerPreferences_Factory create(Provider<Context> contextProvider) {
    return new DeviceLocalPlayerPreferences_Factory(contextProvider);
  }

  public static DeviceLocalPlayerPreferences newInstance(Context context) {
    return new DeviceLocalPlayerPreferences(context);
  }
}
