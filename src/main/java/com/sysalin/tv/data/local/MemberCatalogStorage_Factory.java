/*
 * Constructs MemberCatalogStorage from one Context provider: get fetches a Context on every call
 * and newInstance passes it to the storage constructor, so repeated calls produce separate storage
 * objects, and create is needed because the constructor is private.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import dagger.internal.Provider;

public final class MemberCatalogStorage_Factory implements Provider<MemberCatalogStorage> {
  private final Provider<Context> contextProvider;

  private MemberCatalogStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MemberCatalogStorage get() {
    return newInstance(contextProvider.get());
  }

  public static MemberCatalogStorage_Factory create(Provider<Context> contextProvider) {
    return new MemberCatalogStorage_Factory(contextProvider);
  }

  public static MemberCatalogStorage newInstance(Context context) {
    return new MemberCatalogStorage(context);
  }
}
