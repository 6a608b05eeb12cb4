/*
 * Supplies the String returned by NetworkModule.INSTANCE.provideUniqueContributionsBaseUrl, which
 * takes no inputs.
 */
package com.sysalin.tv.core.di;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class NetworkModule_ProvideUniqueContributionsBaseUrlFactory implements Provider<String> {
  @Override
  public String get() {
    return provideUniqueContributionsBaseUrl();
  }

  public static NetworkModule_ProvideUniqueContributionsBaseUrlFactory create() {
    // One stateless factory is shared by all create calls; the holder class defers building it
    // until first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provideUniqueContributionsBaseUrl() {
    // A null from the module becomes a NullPointerException, so the String supplied is never null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUniqueContributionsBaseUrl());
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideUniqueContributionsBaseUrlFactory INSTANCE = new NetworkModule_ProvideUniqueContributionsBaseUrlFactory();

    private InstanceHolder() {}
  }
}
