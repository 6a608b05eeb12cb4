/*
 * Builds LibraryRepositoryImpl, which has the most inputs of the factories here: application
 * Context, LibraryPreferences, TraktSettingsDataStore, LibrarySyncService, AuthManager,
 * MetaRepository, a TrackingLibraryProviderRegistry and ProfileManager. create() only captures the
 * eight providers, so none of them is resolved while the object graph is being wired. Each get()
 * resolves all eight in the constructor's parameter order, hands them to newInstance(), and
 * returns a new repository every time. MetaRepository is requested by its domain interface type,
 * so the repository receives whichever implementation the bound provider yields.
 */
package com.sysalin.tv.data.repository;

import android.content.Context;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.LibrarySyncService;
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry;
import com.sysalin.tv.data.local.LibraryPreferences;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LibraryRepositoryImpl_Factory implements Provider<LibraryRepositoryImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<LibraryPreferences> libraryPreferencesProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<LibrarySyncService> librarySyncServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  // This provider yields one TrackingLibraryProviderRegistry, which the repository receives under
  // the parameter name trackingProviders.
  private final Provider<TrackingLibraryProviderRegistry> trackingProvidersProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  // All eight providers are stored without being called or null-checked, so a null provider would
  // only fail with a NullPointerException when get() runs.
  private LibraryRepositoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<LibrarySyncService> librarySyncServiceProvider,
      Provider<AuthManager> authManagerProvider, Provider<MetaRepository> metaRepositoryProvider,
      Provider<TrackingLibraryProviderRegistry> trackingProvidersProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.libraryPreferencesProvider = libraryPreferencesProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.librarySyncServiceProvider = librarySyncServiceProvider;
    this.authManagerProvider = authManagerProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
    this.trackingProvidersProvider = trackingProvidersProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public LibraryRepositoryImpl get() {
    // Eight lookups run left to right on each call; the first exception thrown stops the rest, so
    // the providers after it are never touched.
    return newInstance(appContextProvider.get(), libraryPreferencesProvider.get(), traktSettingsDataStoreProvider.get(), librarySyncServiceProvider.get(), authManagerProvider.get(), metaRepositoryProvider.get(), trackingProvidersProvider.get(), profileManagerProvider.get());
  }

  public static LibraryRepositoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<LibrarySyncService> librarySyncServiceProvider,
      Provider<AuthManager> authManagerProvider, Provider<MetaRepository> metaRepositoryProvider,
      Provider<TrackingLibraryProviderRegistry> trackingProvidersProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new LibraryRepositoryImpl_Factory(appContextProvider, libraryPreferencesProvider, traktSettingsDataStoreProvider, librarySyncServiceProvider, authManagerProvider, metaRepositoryProvider, trackingProvidersProvider, profileManagerProvider);
  }

  // Takes the eight resolved dependencies directly, in constructor order, without going through
  // any provider.
  public static LibraryRepositoryImpl newInstance(Context appContext,
      LibraryPreferences libraryPreferences, TraktSettingsDataStore traktSettingsDataStore,
      LibrarySyncService librarySyncService, AuthManager authManager,
      MetaRepository metaRepository, TrackingLibraryProviderRegistry trackingProviders,
      ProfileManager profileManager) {
    return new LibraryRepositoryImpl(appContext, libraryPreferences, traktSettingsDataStore, librarySyncService, authManager, metaRepository, trackingProviders, profileManager);
  }
}
