/*
 * Builds AndroidSimklAuthStorage objects by taking an Android Context and a ProfileDataStore from
 * their providers and passing both to the constructor. The constructor is private and only stores
 * the two providers, so a factory comes from create. newInstance serves callers that already hold
 * both dependencies.
 */
package com.sysalin.tv.data.simkl;

import android.content.Context;

import com.sysalin.tv.data.local.ProfileDataStore;

import dagger.internal.Provider;

public final class AndroidSimklAuthStorage_Factory implements Provider<AndroidSimklAuthStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileDataStore> profileDataStoreProvider;

  private AndroidSimklAuthStorage_Factory(Provider<Context> contextProvider,
      Provider<ProfileDataStore> profileDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.profileDataStoreProvider = profileDataStoreProvider;
  }

  @Override
  public AndroidSimklAuthStorage get() {
    // Both providers are queried on every call, context first, so each call returns a newly
    // constructed storage object.
    return newInstance(contextProvider.get(), profileDataStoreProvider.get());
  }

  public static AndroidSimklAuthStorage_Factory create(Provider<Context> contextProvider,
      Provider<ProfileDataStore> profileDataStoreProvider) {
    return new AndroidSimklAuthStorage_Factory(contextProvider, profileDataStoreProvider);
  }

  public static AndroidSimklAuthStorage newInstance(Context context,
      ProfileDataStore profileDataStore) {
    return new AndroidSimklAuthStorage(context, profileDataStore);
  }
}
