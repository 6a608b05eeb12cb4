/*
 * Creates ServerUserStateProjection from six dependencies: a ServerCatalog, a ServerRepository, a
 * WatchProgressRepository, preference stores for watch progress and for watched items, and a
 * ProfileManager. The constructor is private, so create is the only way to obtain the factory, and
 * it stores all six providers without calling them. Each get call resolves the six in declared
 * order and passes them to newInstance, which forwards them unchanged to the constructor.
 */
package com.sysalin.tv.data.mediaserver;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.WatchProgressPreferences;
import com.sysalin.tv.data.local.WatchedItemsPreferences;
import com.sysalin.tv.domain.repository.WatchProgressRepository;

import dagger.internal.Provider;

public final class ServerUserStateProjection_Factory implements Provider<ServerUserStateProjection> {
  /**
   * The catalog is itself built from a Context, a ServerRepository and an AddonRepository, per
   * ServerCatalog's constructor.
   */
  private final Provider<ServerCatalog> catalogProvider;

  private final Provider<ServerRepository> repositoryProvider;

  /**
   * WatchProgressRepository and WatchProgressPreferences are different types. Both are kept and
   * passed, so neither replaces the other.
   */
  private final Provider<WatchProgressRepository> watchProgressRepositoryProvider;

  private final Provider<WatchProgressPreferences> watchProgressPreferencesProvider;

  private final Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider;

  /**
   * The ProfileManager type is also taken by the tracking providers in the mdblist package.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  private ServerUserStateProjection_Factory(Provider<ServerCatalog> catalogProvider,
      Provider<ServerRepository> repositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.catalogProvider = catalogProvider;
    this.repositoryProvider = repositoryProvider;
    this.watchProgressRepositoryProvider = watchProgressRepositoryProvider;
    this.watchProgressPreferencesProvider = watchProgressPreferencesProvider;
    this.watchedItemsPreferencesProvider = watchedItemsPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ServerUserStateProjection get() {
    // Arguments resolve left to right. If the catalog provider throws, none of the later five
    // providers are asked.
    return newInstance(catalogProvider.get(), repositoryProvider.get(), watchProgressRepositoryProvider.get(), watchProgressPreferencesProvider.get(), watchedItemsPreferencesProvider.get(), profileManagerProvider.get());
  }

  public static ServerUserStateProjection_Factory create(Provider<ServerCatalog> catalogProvider,
      Provider<ServerRepository> repositoryProvider,
      Provider<WatchProgressRepository> watchProgressRepositoryProvider,
      Provider<WatchProgressPreferences> watchProgressPreferencesProvider,
      Provider<WatchedItemsPreferences> watchedItemsPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ServerUserStateProjection_Factory(catalogProvider, repositoryProvider, watchProgressRepositoryProvider, watchProgressPreferencesProvider, watchedItemsPreferencesProvider, profileManagerProvider);
  }

  /**
   * All six parameter types differ, so wiring them in the wrong order would fail to compile.
   */
  public static ServerUserStateProjection newInstance(ServerCatalog catalog,
      ServerRepository repository, WatchProgressRepository watchProgressRepository,
      WatchProgressPreferences watchProgressPreferences,
      WatchedItemsPreferences watchedItemsPreferences, ProfileManager profileManager) {
    return new ServerUserStateProjection(catalog, repository, watchProgressRepository, watchProgressPreferences, watchedItemsPreferences, profileManager);
  }
}
