/*
 * Assembles a ProviderCredentialSyncService from seven providers: the Postgrest client, the auth
 * manager, the profile manager, three settings stores (debrid, MDBList and AnimeSkip) and the sync
 * client identity. create stores them unresolved, and each get() resolves all seven and calls
 * newInstance, which forwards them to the constructor. The class implements the provider type that
 * ProfileSettingsSyncService_Factory expects for this service, so it can be supplied there.
 */
package com.sysalin.tv.core.sync;

import com.sysalin.tv.core.auth.AuthManager;
import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore;
import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.local.MDBListSettingsDataStore;

import dagger.internal.Provider;

import io.github.jan.supabase.postgrest.Postgrest;

public final class ProviderCredentialSyncService_Factory implements Provider<ProviderCredentialSyncService> {
  private final Provider<Postgrest> postgrestProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * The three settings-store providers have distinct types, so the compiler rejects a swap between
   * them even though they sit side by side in every parameter list.
   */
  private final Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider;

  private final Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider;

  private final Provider<AnimeSkipSettingsDataStore> animeSkipSettingsDataStoreProvider;

  private final Provider<SyncClientIdentity> syncClientIdentityProvider;

  /**
   * Private, so only create builds the factory; providers are stored as given, and a null one
   * fails only when get() runs.
   */
  private ProviderCredentialSyncService_Factory(Provider<Postgrest> postgrestProvider,
      Provider<AuthManager> authManagerProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<AnimeSkipSettingsDataStore> animeSkipSettingsDataStoreProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    this.postgrestProvider = postgrestProvider;
    this.authManagerProvider = authManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.debridSettingsDataStoreProvider = debridSettingsDataStoreProvider;
    this.mdbListSettingsDataStoreProvider = mdbListSettingsDataStoreProvider;
    this.animeSkipSettingsDataStoreProvider = animeSkipSettingsDataStoreProvider;
    this.syncClientIdentityProvider = syncClientIdentityProvider;
  }

  @Override
  public ProviderCredentialSyncService get() {
    // Seven lookups per call, left to right from Postgrest to the sync client identity; an
    // exception in any of them stops construction before the service exists.
    return newInstance(postgrestProvider.get(), authManagerProvider.get(), profileManagerProvider.get(), debridSettingsDataStoreProvider.get(), mdbListSettingsDataStoreProvider.get(), animeSkipSettingsDataStoreProvider.get(), syncClientIdentityProvider.get());
  }

  /**
   * Performs no resolution, so building the factory has no effect on the dependencies until get()
   * is called.
   */
  public static ProviderCredentialSyncService_Factory create(
      Provider<Postgrest> postgrestProvider, Provider<AuthManager> authManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DebridSettingsDataStore> debridSettingsDataStoreProvider,
      Provider<MDBListSettingsDataStore> mdbListSettingsDataStoreProvider,
      Provider<AnimeSkipSettingsDataStore> animeSkipSettingsDataStoreProvider,
      Provider<SyncClientIdentity> syncClientIdentityProvider) {
    return new ProviderCredentialSyncService_Factory(postgrestProvider, authManagerProvider, profileManagerProvider, debridSettingsDataStoreProvider, mdbListSettingsDataStoreProvider, animeSkipSettingsDataStoreProvider, syncClientIdentityProvider);
  }

  /**
   * Static construction from ready values, with the three settings stores in debrid, MDBList,
   * AnimeSkip order between the profile manager and the sync client identity.
   */
  public static ProviderCredentialSyncService newInstance(Postgrest postgrest,
      AuthManager authManager, ProfileManager profileManager,
      DebridSettingsDataStore debridSettingsDataStore,
      MDBListSettingsDataStore mdbListSettingsDataStore,
      AnimeSkipSettingsDataStore animeSkipSettingsDataStore,
      SyncClientIdentity syncClientIdentity) {
    return new ProviderCredentialSyncService(postgrest, authManager, profileManager, debridSettingsDataStore, mdbListSettingsDataStore, animeSkipSettingsDataStore, syncClientIdentity);
  }
}
