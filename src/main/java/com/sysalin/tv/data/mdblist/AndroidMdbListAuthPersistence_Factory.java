/*
 * Supplies AndroidMdbListAuthPersistence objects through the Provider interface. create wraps a
 * Context provider. Each get call asks that provider for a Context and passes it to newInstance,
 * which constructs a new object.
 */
package com.sysalin.tv.data.mdblist;

import android.content.Context;

import dagger.internal.Provider;

public final class AndroidMdbListAuthPersistence_Factory implements Provider<AndroidMdbListAuthPersistence> {
  private final Provider<Context> contextProvider;

  private AndroidMdbListAuthPersistence_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidMdbListAuthPersistence get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidMdbListAuthPersistence_Factory create(Provider<Context> contextProvider) {
    return new AndroidMdbListAuthPersistence_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a resolved Context.
   */
  public static AndroidMdbListAuthPersistence newInstance(Context context) {
    return new AndroidMdbListAuthPersistence(context);
  }
}
