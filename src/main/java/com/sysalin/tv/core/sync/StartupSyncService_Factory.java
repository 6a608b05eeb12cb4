/*
 * Builds a StartupSyncService for Dagger by taking one object from each of nineteen stored
 * providers and passing them, in a fixed order, to the service's constructor. The constructor is
 * private, so create() is the only way to get a factory, and create() only captures the providers.
 * Nothing is resolved until get() runs. get() calls every provider once and hands the results to
 * newInstance(), which does the actual construction. Two of the inputs, WatchProgressSyncService
 * and WatchedItemsSyncService, are types that other factories in this package also produce.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache;
import com.sysalin.tv.data.local.StartupSyncPreferences;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.repository.AddonRepositoryImpl;
import com.sysalin.tv.data.repository.LibraryRepositoryImpl;
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl;

import dagger.internal.Provider;

/**
 * The annotation silences unchecked, raw-type, cast and Kotlin-internal warnings for the whole
 * class and has no run-time effect. Implementing Dagger's Provider lets a container ask this class
 * for a StartupSyncService through the same get() it uses for any other dependency.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StartupSyncService_Factory implements Provider<StartupSyncService> {
  // Each field holds a provider rather than its value, so a dependency is looked up only when
  // get() is called, not when the factory is created. All nineteen fields are final and are set
  // once by the constructor.
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<PluginSyncService> pluginSyncServiceProvider;

  private final Provider<AddonSyncService> addonSyncServiceProvider;

  private final Provider<CollectionSyncService> collectionSyncServiceProvider;

  private final Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider;

  private final Provider<WatchProgressSyncService> watchProgressSyncServiceProvider;

  private final Provider<LibrarySyncService> librarySyncServiceProvider;

  private final Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider;

  private final Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider;

  private final Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider;

  private final Provider<ProfileSyncService> profileSyncServiceProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  // The three repository inputs are typed to concrete implementation classes, so the service
  // receives exactly those classes rather than an interface.
  private final Provider<AddonRepositoryImpl> addonRepositoryProvider;

  private final Provider<WatchProgressRepositoryImpl> watchProgressRepositoryProvider;

  private final Provider<LibraryRepositoryImpl> libraryRepositoryProvider;

  private final Provider<WatchProgressPreferences> watchProgressPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<StartupSyncPreferences> startupSyncPreferencesProvider;

  private final Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider;

  // The constructor stores each provider as given and does not check it. A null provider is kept
  // and only fails later, with a NullPointerException, when get() dereferences it.
  private StartupSyncService_Factory(Provider<AuthManager> authManagerProvider,
      Provider<PluginSyncService> pluginSyncServiceProvider,
      Provider<AddonSyncService> addonSyncServiceProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider,
      Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider,
      Provider<WatchProgressSyncService> watchProgressSyncServiceProvider,
      Provider<LibrarySyncService> librarySyncServiceProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider,
      Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<AddonRepositoryImpl> addonRepositoryProvider,
      Provider<WatchProgressRepositoryImpl> watchProgressRepositoryProvider,
      Provider<LibraryRepositoryImpl> libraryRepositoryProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<StartupSyncPreferences> startupSyncPreferencesProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider) {
    this.authManagerProvider = authManagerProvider;
    this.pluginSyncServiceProvider = pluginSyncServiceProvider;
    this.addonSyncServiceProvider = addonSyncServiceProvider;
    this.collectionSyncServiceProvider = collectionSyncServiceProvider;
    this.homeCatalogSettingsSyncServiceProvider = homeCatalogSettingsSyncServiceProvider;
    this.watchProgressSyncServiceProvider = watchProgressSyncServiceProvider;
    this.librarySyncServiceProvider = librarySyncServiceProvider;
    this.watchedItemsSyncServiceProvider = watchedItemsSyncServiceProvider;
    this.profileSettingsSyncServiceProvider = profileSettingsSyncServiceProvider;
    this.providerCredentialSyncServiceProvider = providerCredentialSyncServiceProvider;
    this.profileSyncServiceProvider = profileSyncServiceProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.watchProgressPreferencesProvider = watchProgressPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.startupSyncPreferencesProvider = startupSyncPreferencesProvider;
    this.cwEnrichmentCacheProvider = cwEnrichmentCacheProvider;
  }

  // Java evaluates arguments left to right, so the providers are asked in the listed order, from
  // authManagerProvider to cwEnrichmentCacheProvider. For example, if the fifth provider throws,
  // the last fourteen are never called and no service is created. The method keeps nothing between
  // calls, so each call asks every provider again and builds a new StartupSyncService.
  @Override
  public StartupSyncService get() {
    return newInstance(authManagerProvider.get(), pluginSyncServiceProvider.get(), addonSyncServiceProvider.get(), collectionSyncServiceProvider.get(), homeCatalogSettingsSyncServiceProvider.get(), watchProgressSyncServiceProvider.get(), librarySyncServiceProvider.get(), watchedItemsSyncServiceProvider.get(), profileSettingsSyncServiceProvider.get(), providerCredentialSyncServiceProvider.get(), profileSyncServiceProvider.get(), pluginManagerProvider.get(), addonRepositoryProvider.get(), watchProgressRepositoryProvider.get(), libraryRepositoryProvider.get(), watchProgressPreferencesProvider.get(), profileManagerProvider.get(), startupSyncPreferencesProvider.get(), cwEnrichmentCacheProvider.get());
  }

  // The static entry point wraps the given providers without calling any of them, so it has no
  // side effects on the dependencies. Its parameters are positional and are passed on in the same
  // order the constructor expects.
  public static StartupSyncService_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<PluginSyncService> pluginSyncServiceProvider,
      Provider<AddonSyncService> addonSyncServiceProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider,
      Provider<HomeCatalogSettingsSyncService> homeCatalogSettingsSyncServiceProvider,
      Provider<WatchProgressSyncService> watchProgressSyncServiceProvider,
      Provider<LibrarySyncService> librarySyncServiceProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider,
      Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider,
      Provider<ProfileSyncService> profileSyncServiceProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<AddonRepositoryImpl> addonRepositoryProvider,
      Provider<WatchProgressRepositoryImpl> watchProgressRepositoryProvider,
      Provider<LibraryRepositoryImpl> libraryRepositoryProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<StartupSyncPreferences> startupSyncPreferencesProvider,
      Provider<ContinueWatchingEnrichmentCache> cwEnrichmentCacheProvider) {
    return new StartupSyncService_Factory(authManagerProvider, pluginSyncServiceProvider, addonSyncServiceProvider, collectionSyncServiceProvider, homeCatalogSettingsSyncServiceProvider, watchProgressSyncServiceProvider, librarySyncServiceProvider, watchedItemsSyncServiceProvider, profileSettingsSyncServiceProvider, providerCredentialSyncServiceProvider, profileSyncServiceProvider, pluginManagerProvider, addonRepositoryProvider, watchProgressRepositoryProvider, libraryRepositoryProvider, watchProgressPreferencesProvider, profileManagerProvider, startupSyncPreferencesProvider, cwEnrichmentCacheProvider);
  }

  // This builds the service directly from ready objects and skips providers entirely, so a
  // StartupSyncService can be made with explicit instances. The arguments are forwarded to the
  // constructor in exactly the order received.
  public static StartupSyncService newInstance(AuthManager authManager,
      PluginSyncService pluginSyncService, AddonSyncService addonSyncService,
      CollectionSyncService collectionSyncService,
      HomeCatalogSettingsSyncService homeCatalogSettingsSyncService,
      WatchProgressSyncService watchProgressSyncService, LibrarySyncService librarySyncService,
      WatchedItemsSyncService watchedItemsSyncService,
      ProfileSettingsSyncService profileSettingsSyncService,
      ProviderCredentialSyncService providerCredentialSyncService,
      ProfileSyncService profileSyncService, PluginManager pluginManager,
      AddonRepositoryImpl addonRepository, WatchProgressRepositoryImpl watchProgressRepository,
      LibraryRepositoryImpl libraryRepository, WatchProgressPreferences watchProgressPreferences,
      ProfileManager profileManager, StartupSyncPreferences startupSyncPreferences,
      ContinueWatchingEnrichmentCache cwEnrichmentCache) {
    return new StartupSyncService(authManager, pluginSyncService, addonSyncService, collectionSyncService, homeCatalogSettingsSyncService, watchProgressSyncService, librarySyncService, watchedItemsSyncService, profileSettingsSyncService, providerCredentialSyncService, profileSyncService, pluginManager, addonRepository, watchProgressRepository, libraryRepository, watchProgressPreferences, profileManager, startupSyncPreferences, cwEnrichmentCache);
  }
}
