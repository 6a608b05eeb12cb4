/*
 * Supplies ProfileDataStore objects: create wraps a Context provider and a Moshi provider, and
 * get() reads both, in that order, on every call and passes them to newInstance, so each get()
 * returns a new store.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

public final class ProfileDataStore_Factory implements Provider<ProfileDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  private ProfileDataStore_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ProfileDataStore get() {
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static ProfileDataStore_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new ProfileDataStore_Factory(contextProvider, moshiProvider);
  }

  /**
   * Builds a store straight from ready values, skipping the providers.
   */
  public static ProfileDataStore newInstance(Context context, Moshi moshi) {
    return new ProfileDataStore(context, moshi);
  }
}
