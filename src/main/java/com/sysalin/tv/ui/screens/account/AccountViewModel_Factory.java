/*
 * Builds AccountViewModel objects for Dagger by storing one Provider for each of the twenty-two
 * constructor dependencies. The create method wraps the providers in a factory, get asks every
 * provider for a value, and newInstance passes those values to the AccountViewModel constructor.
 * The only state is the set of final provider references, so each get call asks all the providers
 * again. Whether that returns new or shared objects depends on how each provider is scoped. All
 * three methods must list the arguments in the same order as the AccountViewModel constructor.
 */
package com.sysalin.tv.ui.screens.account;

import android.content.Context;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.core.sync.AddonSyncService;
import com.sysalin.tv.core.sync.LibrarySyncService;
import com.sysalin.tv.core.sync.PluginSyncService;
import com.sysalin.tv.core.sync.ProfileSettingsSyncService;
import com.sysalin.tv.core.sync.ProviderCredentialSyncService;
import com.sysalin.tv.core.sync.WatchProgressSyncService;
import com.sysalin.tv.core.sync.WatchedItemsSyncService;
import com.sysalin.tv.data.local.LibraryPreferences;
import com.sysalin.tv.data.local.TraktAuthDataStore;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.data.repository.AddonRepositoryImpl;
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository;
import com.sysalin.tv.data.repository.LibraryRepositoryImpl;
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl;
import com.sysalin.tv.domain.model.ServerConfiguration;
import com.sysalin.tv.domain.repository.SyncRepository;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

/**
 * Acts as the Provider for AccountViewModel. Callers get a ready view model from get() and never
 * see its long dependency list.
 */
public final class AccountViewModel_Factory implements Provider<AccountViewModel> {
  /**
   * Each field holds a provider that has not been asked for a value yet. Nothing is fetched until
   * get runs, so building the factory has no cost on the dependency side.
   */
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<PluginSyncService> pluginSyncServiceProvider;

  private final Provider<AddonSyncService> addonSyncServiceProvider;

  private final Provider<WatchProgressSyncService> watchProgressSyncServiceProvider;

  private final Provider<LibrarySyncService> librarySyncServiceProvider;

  private final Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider;

  private final Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider;

  private final Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<AddonRepositoryImpl> addonRepositoryProvider;

  private final Provider<WatchProgressRepositoryImpl> watchProgressRepositoryProvider;

  private final Provider<LibraryRepositoryImpl> libraryRepositoryProvider;

  private final Provider<WatchProgressPreferences> watchProgressPreferencesProvider;

  private final Provider<LibraryPreferences> libraryPreferencesProvider;

  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  private final Provider<TraktAuthDataStore> traktAuthDataStoreProvider;

  /**
   * Supplies the Supabase PostgREST client that the view model receives directly, alongside the
   * repositories and sync services.
   */
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AuthDiagnosticReportRepository> authDiagnosticReportRepositoryProvider;

  /**
   * The provider decides which ServerConfiguration the view model receives. The
   * ServerConnectionViewModel factory takes the same type, so both screens can share whatever
   * binding supplies it.
   */
  private final Provider<ServerConfiguration> serverConfigurationProvider;

  /**
   * The graph decides which Context is supplied here. This factory passes it on as it comes.
   */
  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so the only way to get an instance is through create. The
   * parameter order matches the field order and the constructor of AccountViewModel.
   */
  private AccountViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<PluginSyncService> pluginSyncServiceProvider,
      Provider<AddonSyncService> addonSyncServiceProvider,
      Provider<WatchProgressSyncService> watchProgressSyncServiceProvider,
      Provider<LibrarySyncService> librarySyncServiceProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider,
      Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<AddonRepositoryImpl> addonRepositoryProvider,
      Provider<WatchProgressRepositoryImpl> watchProgressRepositoryProvider,
      Provider<LibraryRepositoryImpl> libraryRepositoryProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<Postgrest> postgrestProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AuthDiagnosticReportRepository> authDiagnosticReportRepositoryProvider,
      Provider<ServerConfiguration> serverConfigurationProvider,
      Provider<Context> contextProvider) {
    // The fields are only assigned here and never checked for null. A null provider shows up only
    // when get calls it.
    this.authManagerProvider = authManagerProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.pluginSyncServiceProvider = pluginSyncServiceProvider;
    this.addonSyncServiceProvider = addonSyncServiceProvider;
    this.watchProgressSyncServiceProvider = watchProgressSyncServiceProvider;
    this.librarySyncServiceProvider = librarySyncServiceProvider;
    this.watchedItemsSyncServiceProvider = watchedItemsSyncServiceProvider;
    this.profileSettingsSyncServiceProvider = profileSettingsSyncServiceProvider;
    this.providerCredentialSyncServiceProvider = providerCredentialSyncServiceProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.watchProgressPreferencesProvider = watchProgressPreferencesProvider;
    this.libraryPreferencesProvider = libraryPreferencesProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.traktAuthDataStoreProvider = traktAuthDataStoreProvider;
    this.postgrestProvider = postgrestProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.authDiagnosticReportRepositoryProvider = authDiagnosticReportRepositoryProvider;
    this.serverConfigurationProvider = serverConfigurationProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Java evaluates the arguments from left to right, so the providers are called in constructor
   * order. If one throws, the providers after it are not called and no view model is built.
   */
  @Override
  public AccountViewModel get() {
    return newInstance(authManagerProvider.get(), syncRepositoryProvider.get(), pluginSyncServiceProvider.get(), addonSyncServiceProvider.get(), watchProgressSyncServiceProvider.get(), librarySyncServiceProvider.get(), watchedItemsSyncServiceProvider.get(), profileSettingsSyncServiceProvider.get(), providerCredentialSyncServiceProvider.get(), pluginManagerProvider.get(), addonRepositoryProvider.get(), watchProgressRepositoryProvider.get(), libraryRepositoryProvider.get(), watchProgressPreferencesProvider.get(), libraryPreferencesProvider.get(), watchedItemsPreferencesProvider.get(), traktAuthDataStoreProvider.get(), postgrestProvider.get(), profileManagerProvider.get(), authDiagnosticReportRepositoryProvider.get(), serverConfigurationProvider.get(), contextProvider.get());
  }

  /**
   * This is the static entry point that wires the factory into the graph. It returns a new factory
   * on each call and does not cache it.
   */
  public static AccountViewModel_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<PluginSyncService> pluginSyncServiceProvider,
      Provider<AddonSyncService> addonSyncServiceProvider,
      Provider<WatchProgressSyncService> watchProgressSyncServiceProvider,
      Provider<LibrarySyncService> librarySyncServiceProvider,
      Provider<WatchedItemsSyncService> watchedItemsSyncServiceProvider,
      Provider<ProfileSettingsSyncService> profileSettingsSyncServiceProvider,
      Provider<ProviderCredentialSyncService> providerCredentialSyncServiceProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<AddonRepositoryImpl> addonRepositoryProvider,
      Provider<WatchProgressRepositoryImpl> watchProgressRepositoryProvider,
      Provider<LibraryRepositoryImpl> libraryRepositoryProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<LibraryPreferences> libraryPreferencesProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<TraktAuthDataStore> traktAuthDataStoreProvider,
      Provider<Postgrest> postgrestProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AuthDiagnosticReportRepository> authDiagnosticReportRepositoryProvider,
      Provider<ServerConfiguration> serverConfigurationProvider,
      Provider<Context> contextProvider) {
    // Passes the providers through in the same order they arrived. Swapping two that share a type
    // would still compile but would wire the wrong dependency.
    return new AccountViewModel_Factory(authManagerProvider, syncRepositoryProvider, pluginSyncServiceProvider, addonSyncServiceProvider, watchProgressSyncServiceProvider, librarySyncServiceProvider, watchedItemsSyncServiceProvider, profileSettingsSyncServiceProvider, providerCredentialSyncServiceProvider, pluginManagerProvider, addonRepositoryProvider, watchProgressRepositoryProvider, libraryRepositoryProvider, watchProgressPreferencesProvider, libraryPreferencesProvider, watchedItemsPreferencesProvider, traktAuthDataStoreProvider, postgrestProvider, profileManagerProvider, authDiagnosticReportRepositoryProvider, serverConfigurationProvider, contextProvider);
  }

  /**
   * Builds the view model from values already resolved, without going through any provider. This
   * lets code that already holds the instances skip the factory.
   */
  public static AccountViewModel newInstance(AuthManager authManager,
      SyncRepository syncRepository, PluginSyncService pluginSyncService,
      AddonSyncService addonSyncService, WatchProgressSyncService watchProgressSyncService,
      LibrarySyncService librarySyncService, WatchedItemsSyncService watchedItemsSyncService,
      ProfileSettingsSyncService profileSettingsSyncService,
      ProviderCredentialSyncService providerCredentialSyncService, PluginManager pluginManager,
      AddonRepositoryImpl addonRepository, WatchProgressRepositoryImpl watchProgressRepository,
      LibraryRepositoryImpl libraryRepository, WatchProgressPreferences watchProgressPreferences,
      LibraryPreferences libraryPreferences, WatchedItemsPreferences watchedItemsPreferences,
      TraktAuthDataStore traktAuthDataStore, Postgrest postgrest, ProfileManager profileManager,
      AuthDiagnosticReportRepository authDiagnosticReportRepository,
      ServerConfiguration serverConfiguration, Context context) {
    // Every argument is passed on as it comes, with no copying or checking.
    return new AccountViewModel(authManager, syncRepository, pluginSyncService, addonSyncService, watchProgressSyncService, librarySyncService, watchedItemsSyncService, profileSettingsSyncService, providerCredentialSyncService, pluginManager, addonRepository, watchProgressRepository, libraryRepository, watchProgressPreferences, libraryPreferences, watchedItemsPreferences, traktAuthDataStore, postgrest, profileManager, authDiagnosticReportRepository, serverConfiguration, context);
  }
}
