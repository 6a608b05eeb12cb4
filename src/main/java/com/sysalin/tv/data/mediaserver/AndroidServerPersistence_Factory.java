/*
 * Supplies AndroidServerPersistence objects by asking a stored Context provider for a Context on
 * each get call and passing it to newInstance.
 */
package com.sysalin.tv.data.mediaserver;

import android.content.Context;

import dagger.internal.Provider;

public final class AndroidServerPersistence_Factory implements Provider<AndroidServerPersistence> {
  private final Provider<Context> contextProvider;

  private AndroidServerPersistence_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidServerPersistence get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidServerPersistence_Factory create(Provider<Context> contextProvider) {
    return new AndroidServerPersistence_Factory(contextProvider);
  }

  /**
   * Can be called directly with a resolved Context to build the same object without a provider.
   */
  public static AndroidServerPersistence newInstance(Context context) {
    return new AndroidServerPersistence(context);
  }
}
