/*
 * Supplies MdbListTrackingProvider built from an MdbListAuthStore, a ProfileManager and an
 * MdbListTrackingScrobbler. create captures the three providers without calling them. get resolves
 * them in that order and delegates to newInstance.
 */
package com.sysalin.tv.data.mdblist;

import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class MdbListTrackingProvider_Factory implements Provider<MdbListTrackingProvider> {
  private final Provider<MdbListAuthStore> authProvider;

  private final Provider<ProfileManager> profilesProvider;

  /**
   * MdbListTrackingScrobbler's own constructor, as its factory shows, takes a sync repository and
   * a scrobble service.
   */
  private final Provider<MdbListTrackingScrobbler> scrobblerProvider;

  private MdbListTrackingProvider_Factory(Provider<MdbListAuthStore> authProvider,
      Provider<ProfileManager> profilesProvider,
      Provider<MdbListTrackingScrobbler> scrobblerProvider) {
    this.authProvider = authProvider;
    this.profilesProvider = profilesProvider;
    this.scrobblerProvider = scrobblerProvider;
  }

  @Override
  public MdbListTrackingProvider get() {
    // Every call produces a new tracking provider object.
    return newInstance(authProvider.get(), profilesProvider.get(), scrobblerProvider.get());
  }

  public static MdbListTrackingProvider_Factory create(Provider<MdbListAuthStore> authProvider,
      Provider<ProfileManager> profilesProvider,
      Provider<MdbListTrackingScrobbler> scrobblerProvider) {
    return new MdbListTrackingProvider_Factory(authProvider, profilesProvider, scrobblerProvider);
  }

  public static MdbListTrackingProvider newInstance(MdbListAuthStore auth, ProfileManager profiles,
      MdbListTrackingScrobbler scrobbler) {
    return new MdbListTrackingProvider(auth, profiles, scrobbler);
  }
}
