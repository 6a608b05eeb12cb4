/*
 * Creates MdbListTrackingProgressProvider from five dependencies: a sync repository, a scrobble
 * service, an auth store, a profile manager and a layout preference store. The private
 * constructor, reached only through create, keeps each provider in a final field. Each get call
 * queries every provider once, and newInstance passes the values on unchanged.
 */
package com.sysalin.tv.data.mdblist;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;

import dagger.internal.Provider;

public final class MdbListTrackingProgressProvider_Factory implements Provider<MdbListTrackingProgressProvider> {
  private final Provider<MdbListSyncRepository> syncProvider;

  private final Provider<MdbListScrobbleService> scrobblesProvider;

  /**
   * The auth store type is also taken by MdbListTrackingProvider and MdbListRatingsClient. Whether
   * they share one instance depends on the binding behind each provider.
   */
  private final Provider<MdbListAuthStore> authProvider;

  private final Provider<ProfileManager> profilesProvider;

  private final Provider<LayoutPreferenceDataStore> layoutProvider;

  private MdbListTrackingProgressProvider_Factory(Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListScrobbleService> scrobblesProvider, Provider<MdbListAuthStore> authProvider,
      Provider<ProfileManager> profilesProvider,
      Provider<LayoutPreferenceDataStore> layoutProvider) {
    this.syncProvider = syncProvider;
    this.scrobblesProvider = scrobblesProvider;
    this.authProvider = authProvider;
    this.profilesProvider = profilesProvider;
    this.layoutProvider = layoutProvider;
  }

  @Override
  public MdbListTrackingProgressProvider get() {
    // Arguments resolve left to right: sync, scrobbles, auth, profiles, layout. A provider that
    // throws stops the later ones from being asked.
    return newInstance(syncProvider.get(), scrobblesProvider.get(), authProvider.get(), profilesProvider.get(), layoutProvider.get());
  }

  public static MdbListTrackingProgressProvider_Factory create(
      Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListScrobbleService> scrobblesProvider, Provider<MdbListAuthStore> authProvider,
      Provider<ProfileManager> profilesProvider,
      Provider<LayoutPreferenceDataStore> layoutProvider) {
    return new MdbListTrackingProgressProvider_Factory(syncProvider, scrobblesProvider, authProvider, profilesProvider, layoutProvider);
  }

  /**
   * Parameter order must match the constructor exactly. All five types differ, so a mismatch fails
   * to compile rather than silently swapping values.
   */
  public static MdbListTrackingProgressProvider newInstance(MdbListSyncRepository sync,
      MdbListScrobbleService scrobbles, MdbListAuthStore auth, ProfileManager profiles,
      LayoutPreferenceDataStore layout) {
    return new MdbListTrackingProgressProvider(sync, scrobbles, auth, profiles, layout);
  }
}
