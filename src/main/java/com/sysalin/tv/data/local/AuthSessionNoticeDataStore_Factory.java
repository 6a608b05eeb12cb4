/*
 * Lets Dagger obtain AuthSessionNoticeDataStore objects: the factory holds one Context provider,
 * and each get call reads a Context from it and constructs a new store through newInstance, while
 * the private constructor leaves create as the way to build the factory.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class AuthSessionNoticeDataStore_Factory implements Provider<AuthSessionNoticeDataStore> {
  private final Provider<Context> contextProvider;

  private AuthSessionNoticeDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthSessionNoticeDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static AuthSessionNoticeDataStore_Factory create(Provider<Context> contextProvider) {
    return new AuthSessionNoticeDataStore_Factory(contextProvider);
  }

  public static AuthSessionNoticeDataStore newInstance(Context context) {
    return new AuthSessionNoticeDataStore(context);
  }
}
