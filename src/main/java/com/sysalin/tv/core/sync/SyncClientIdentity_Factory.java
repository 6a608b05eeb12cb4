/*
 * Supplies a SyncClientIdentity built from an Android Context. create() stores the Context
 * provider, and each get() fetches a Context and passes it to newInstance(), which calls the
 * constructor. Nothing is cached, so every get() builds a new identity object.
 */
package com.sysalin.tv.core.sync;

import android.content.Context;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SyncClientIdentity_Factory implements Provider<SyncClientIdentity> {
  private final Provider<Context> contextProvider;

  private SyncClientIdentity_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncClientIdentity get() {
    return newInstance(contextProvider.get());
  }

  public static SyncClientIdentity_Factory create(Provider<Context> contextProvider) {
    return new SyncClientIdentity_Factory(contextProvider);
  }

  public static SyncClientIdentity newInstance(Context context) {
    return new SyncClientIdentity(context);
  }
}
