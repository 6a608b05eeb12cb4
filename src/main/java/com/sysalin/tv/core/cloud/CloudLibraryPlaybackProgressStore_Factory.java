/*
 * Creates CloudLibraryPlaybackProgressStore for Dagger, passing the Context resolved from its
 * single provider to the store's constructor on each get call.
 */
package com.sysalin.tv.core.cloud;

import android.content.Context;

import dagger.internal.Provider;

public final class CloudLibraryPlaybackProgressStore_Factory implements Provider<CloudLibraryPlaybackProgressStore> {
  private final Provider<Context> contextProvider;

  private CloudLibraryPlaybackProgressStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CloudLibraryPlaybackProgressStore get() {
    // The context is resolved anew on every call, and each call constructs a separate store.
    return newInstance(contextProvider.get());
  }

  public static CloudLibraryPlaybackProgressStore_Factory create(
      Provider<Context> contextProvider) {
    return new CloudLibraryPlaybackProgressStore_Factory(contextProvider);
  }

  public static CloudLibraryPlaybackProgressStore newInstance(Context context) {
    return new CloudLibraryPlaybackProgressStore(context);
  }
}
