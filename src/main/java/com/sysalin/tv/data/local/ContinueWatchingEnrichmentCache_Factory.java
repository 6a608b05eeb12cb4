/*
 * Creates ContinueWatchingEnrichmentCache objects from a Context provider and a ProfileManager
 * provider, taking a plain Context rather than a ProfileDataStoreFactory. get reads both providers
 * and hands the values to newInstance, which invokes the cache constructor. create is required
 * because the constructor is private.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class ContinueWatchingEnrichmentCache_Factory implements Provider<ContinueWatchingEnrichmentCache> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private ContinueWatchingEnrichmentCache_Factory(Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.contextProvider = contextProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ContinueWatchingEnrichmentCache get() {
    // The context is requested before the profile manager, in the constructor's parameter order,
    // and each call yields a new cache object.
    return newInstance(contextProvider.get(), profileManagerProvider.get());
  }

  public static ContinueWatchingEnrichmentCache_Factory create(
      Provider<Context> contextProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ContinueWatchingEnrichmentCache_Factory(contextProvider, profileManagerProvider);
  }

  public static ContinueWatchingEnrichmentCache newInstance(Context context,
      ProfileManager profileManager) {
    return new ContinueWatchingEnrichmentCache(context, profileManager);
  }
}
