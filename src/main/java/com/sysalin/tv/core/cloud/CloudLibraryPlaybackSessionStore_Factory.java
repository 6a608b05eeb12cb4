/*
 * Creates CloudLibraryPlaybackSessionStore for Dagger by resolving a Context on each get call and
 * passing it to the store's constructor.
 */
package com.sysalin.tv.core.cloud;

import android.content.Context;

import dagger.internal.Provider;

public final class CloudLibraryPlaybackSessionStore_Factory implements Provider<CloudLibraryPlaybackSessionStore> {
  private final Provider<Context> contextProvider;

  private CloudLibraryPlaybackSessionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CloudLibraryPlaybackSessionStore get() {
    // No instance is kept here, so repeated calls each return a new store object.
    return newInstance(contextProvider.get());
  }

  public static CloudLibraryPlaybackSessionStore_Factory create(
      Provider<Context> contextProvider) {
    return new CloudLibraryPlaybackSessionStore_Factory(contextProvider);
  }

  public static CloudLibraryPlaybackSessionStore newInstance(Context context) {
    return new CloudLibraryPlaybackSessionStore(context);
  }
}
