/*
 * Assembles a HomeCatalogSettingsSyncService from seven providers: the Postgrest client, the auth
 * manager, the layout preference store, the profile manager, the addon repository, the collections
 * data store and the sync client identity. create stores the providers unresolved; get() resolves
 * all seven and hands them to newInstance, which calls the constructor. The factory caches
 * nothing, so each get() builds a new service and performs seven provider lookups.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.CollectionsDataStore;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class HomeCatalogSettingsSyncService_Factory implements Provider<HomeCatalogSettingsSyncService> {
  /**
   * Field order matches the constructor, create and newInstance parameter order; all seven
   * dependency types differ, so a swapped argument is a compile error rather than a silent mix-up.
   */
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  /**
   * Private, so instances come only from create; the providers are stored as given, with no null
   * check.
   */
  private HomeCatalogSettingsSyncService_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public HomeCatalogSettingsSyncService get() {
    // Resolves the providers left to right, from Postgrest through the sync client identity, and
    // passes the results straight through; a failure in any provider aborts construction before
    // the service exists.
    return newInstance(postgrestProvider.get(), authManagerProvider.get(), layoutPreferenceDataStoreProvider.get(), profileManagerProvider.get(), addonRepositoryProvider.get(), collectionsDataStoreProvider.get(), syncClientIdentityProvider.get());
  }

  /**
   * Only entry point for building this factory; it performs no resolution, so it is cheap to call
   * during graph setup.
   */
  public static HomeCatalogSettingsSyncService_Factory create(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new HomeCatalogSettingsSyncService_Factory(postgrestProvider, authManagerProvider, layoutPreferenceDataStoreProvider, profileManagerProvider, addonRepositoryProvider, collectionsDataStoreProvider, syncClientIdentityProvider);
  }

  /**
   * Builds the service from ready values; used by get() and usable by any caller that already
   * holds all seven dependencies.
   */
  public static HomeCatalogSettingsSyncService newInstance(Postgrest postgrest,
      AuthManager authManager, LayoutPreferenceDataStore layoutPreferenceDataStore,
      ProfileManager profileManager, AddonRepository addonRepository,
      CollectionsDataStore collectionsDataStore, SyncClientIdentity syncClientIdentity) {
    return new HomeCatalogSettingsSyncService(postgrest, authManager, layoutPreferenceDataStore, profileManager, addonRepository, collectionsDataStore, syncClientIdentity);
  }
}
