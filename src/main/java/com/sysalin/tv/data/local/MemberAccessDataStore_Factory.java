/*
 * Lets Dagger build MemberAccessDataStore from a single Context provider: create wraps the
 * provider, and each get reads a Context and constructs a new store through newInstance, with the
 * factory keeping no other state.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class MemberAccessDataStore_Factory implements Provider<MemberAccessDataStore> {
  private final Provider<Context> contextProvider;

  private MemberAccessDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MemberAccessDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static MemberAccessDataStore_Factory create(Provider<Context> contextProvider) {
    return new MemberAccessDataStore_Factory(contextProvider);
  }

  public static MemberAccessDataStore newInstance(Context context) {
    return new MemberAccessDataStore(context);
  }
}
