/*
 * Wraps a single Context provider so Dagger can build AppOnboardingDataStore: get fetches the
 * Context and passes it to newInstance, which calls the constructor, and create is the only entry
 * point because the constructor is private.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class AppOnboardingDataStore_Factory implements Provider<AppOnboardingDataStore> {
  private final Provider<Context> contextProvider;

  private AppOnboardingDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppOnboardingDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static AppOnboardingDataStore_Factory create(Provider<Context> contextProvider) {
    return new AppOnboardingDataStore_Factory(contextProvider);
  }

  public static AppOnboardingDataStore newInstance(Context context) {
    return new AppOnboardingDataStore(context);
  }
}
