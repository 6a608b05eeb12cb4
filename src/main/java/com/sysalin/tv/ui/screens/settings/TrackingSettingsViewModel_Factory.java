/*
 * Builds TrackingSettingsViewModel from seven dependency providers. create() stores the providers
 * in a new factory. Each get() call then asks every provider for a value in a fixed order and
 * passes the results to newInstance. newInstance calls the view model constructor with them in the
 * same order. newInstance can also be called directly with objects already in hand, which skips
 * the providers entirely.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.tracking.TrackingSourceController;
import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.simkl.SimklAuthRepository;
import com.sysalin.tv.data.simkl.SimklSyncRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingSettingsViewModel_Factory implements Provider<TrackingSettingsViewModel> {
  // Each field holds the provider for the constructor argument of the matching type. No value is
  // read from it until get() runs.
  private final Provider<TrackingSourceController> sourceControllerProvider;

  private final Provider<TraktSettingsDataStore> settingsDataStoreProvider;

  private final Provider<SimklSyncRepository> simklSyncRepositoryProvider;

  private final Provider<TraktAuthDataStore> traktAuthDataStoreProvider;

  private final Provider<SimklAuthRepository> simklAuthRepositoryProvider;

  private final Provider<MdbListAuthStore> mdbListAuthProvider;

  private final Provider<ProfileManager> profilesProvider;

  // This constructor is private, so instances come only from create(). It only stores the
  // providers and calls none of them.
  private TrackingSettingsViewModel_Factory(Provider<TrackingSourceController> sourceControllerProvider,
      Provider<TraktSettingsDataStore> settingsDataStoreProvider,
      Provider<SimklSyncRepository> simklSyncRepositoryProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<SimklAuthRepository> simklAuthRepositoryProvider,
      Provider<MdbListAuthStore> mdbListAuthProvider,
      Provider<ProfileManager> profilesProvider) {
    this.sourceControllerProvider = sourceControllerProvider;
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.simklSyncRepositoryProvider = simklSyncRepositoryProvider;
    this.traktAuthDataStoreProvider = traktAuthDataStoreProvider;
    this.simklAuthRepositoryProvider = simklAuthRepositoryProvider;
    this.mdbListAuthProvider = mdbListAuthProvider;
    this.profilesProvider = profilesProvider;
  }

  @Override
  public TrackingSettingsViewModel get() {
    // Calls each provider's get() once per call of this method. Whether two view models share a
    // dependency therefore depends on what each provider returns, not on this factory.
    return newInstance(sourceControllerProvider.get(), settingsDataStoreProvider.get(), simklSyncRepositoryProvider.get(), traktAuthDataStoreProvider.get(), simklAuthRepositoryProvider.get(), mdbListAuthProvider.get(), profilesProvider.get());
  }

  public static TrackingSettingsViewModel_Factory create(
      Provider<TrackingSourceController> sourceControllerProvider,
      Provider<TraktSettingsDataStore> settingsDataStoreProvider,
      Provider<SimklSyncRepository> simklSyncRepositoryProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<SimklAuthRepository> simklAuthRepositoryProvider,
      Provider<MdbListAuthStore> mdbListAuthProvider,
      Provider<ProfileManager> profilesProvider) {
    return new TrackingSettingsViewModel_Factory(sourceControllerProvider, settingsDataStoreProvider, simklSyncRepositoryProvider, traktAuthDataStoreProvider, simklAuthRepositoryProvider, mdbListAuthProvider, profilesProvider);
  }

  // Argument order here must match both the get() call above and the constructor call below.
  // Adding a dependency means changing the field, the private constructor, create, get and this
  // method together, at the same position.
  public static TrackingSettingsViewModel newInstance(TrackingSourceController sourceController,
      TraktSettingsDataStore settingsDataStore, SimklSyncRepository simklSyncRepository,
      TraktAuthDataStore traktAuthDataStore, SimklAuthRepository simklAuthRepository,
      MdbListAuthStore mdbListAuth, ProfileManager profiles) {
    return new TrackingSettingsViewModel(sourceController, settingsDataStore, simklSyncRepository, traktAuthDataStore, simklAuthRepository, mdbListAuth, profiles);
  }
}
