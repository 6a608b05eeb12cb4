/*
 * Builds an AppRestarter from a Context provider: create stores the provider, and each get() asks
 * it for a Context and hands that to newInstance, which calls the constructor.
 */
package com.sysalin.tv.core.runtime;

import android.content.Context;

import dagger.internal.Provider;

public final class AppRestarter_Factory implements Provider<AppRestarter> {
  private final Provider<Context> contextProvider;

  private AppRestarter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRestarter get() {
    return newInstance(contextProvider.get());
  }

  public static AppRestarter_Factory create(Provider<Context> contextProvider) {
    return new AppRestarter_Factory(contextProvider);
  }

  public static AppRestarter newInstance(Context context) {
    return new AppRestarter(context);
  }
}
