/*
 * Supplies ProfileLockStateDataStore objects from a single Context provider: create stores the
 * provider, and each get() reads it again and passes the result to newInstance, which constructs a
 * new store every time.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class ProfileLockStateDataStore_Factory implements Provider<ProfileLockStateDataStore> {
  private final Provider<Context> contextProvider;

  private ProfileLockStateDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileLockStateDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static ProfileLockStateDataStore_Factory create(Provider<Context> contextProvider) {
    return new ProfileLockStateDataStore_Factory(contextProvider);
  }

  public static ProfileLockStateDataStore newInstance(Context context) {
    return new ProfileLockStateDataStore(context);
  }
}
