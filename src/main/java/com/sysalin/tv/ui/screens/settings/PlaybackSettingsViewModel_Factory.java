/*
 * Builds PlaybackSettingsViewModel objects from seven dependency providers. create stores the
 * providers in a new factory. Each get() asks every provider for a value, in constructor-parameter
 * order, and passes the seven results to the static newInstance, which calls the view model
 * constructor. Because newInstance is static, code that already holds the seven dependencies can
 * build a view model without any providers.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.torrent.TorrentService;
import com.sysalin.tv.core.torrent.TorrentSettings;
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences;
import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.domain.repository.AddonRepository;

import dagger.internal.Provider;

public final class PlaybackSettingsViewModel_Factory implements Provider {
  /**
   * The seven provider fields are final and set only in the constructor, so the factory holds no
   * other state and one instance can serve any number of get() calls.
   */
  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  private final Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider;

  private final Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<TorrentSettings> torrentSettingsProvider;

  private final Provider<TorrentService> torrentServiceProvider;

  /**
   * Private, so instances come only from create, which passes its arguments through unchanged and
   * in the same order.
   */
  private PlaybackSettingsViewModel_Factory(
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<TorrentSettings> torrentSettingsProvider,
      Provider<TorrentService> torrentServiceProvider) {
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.deviceLocalPlayerPreferencesProvider = deviceLocalPlayerPreferencesProvider;
    this.trailerSettingsDataStoreProvider = trailerSettingsDataStoreProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.pluginManagerProvider = pluginManagerProvider;
    this.torrentSettingsProvider = torrentSettingsProvider;
    this.torrentServiceProvider = torrentServiceProvider;
  }

  @Override
  public PlaybackSettingsViewModel get() {
    // Providers are read when get() runs, not when the factory is built, so every call builds a
    // new view model from whatever the providers return at that moment; a null provider given to
    // create fails here with a NullPointerException.
    return newInstance(playerSettingsDataStoreProvider.get(), deviceLocalPlayerPreferencesProvider.get(), trailerSettingsDataStoreProvider.get(), addonRepositoryProvider.get(), pluginManagerProvider.get(), torrentSettingsProvider.get(), torrentServiceProvider.get());
  }

  public static PlaybackSettingsViewModel_Factory create(
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<DeviceLocalPlayerPreferences> deviceLocalPlayerPreferencesProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<TorrentSettings> torrentSettingsProvider,
      Provider<TorrentService> torrentServiceProvider) {
    return new PlaybackSettingsViewModel_Factory(playerSettingsDataStoreProvider, deviceLocalPlayerPreferencesProvider, trailerSettingsDataStoreProvider, addonRepositoryProvider, pluginManagerProvider, torrentSettingsProvider, torrentServiceProvider);
  }

  /**
   * Calls the constructor with its arguments as given; adding, removing or reordering a view model
   * dependency needs matching edits here, in get(), in create and in the private constructor.
   */
  public static PlaybackSettingsViewModel newInstance(
      PlayerSettingsDataStore playerSettingsDataStore,
      DeviceLocalPlayerPreferences deviceLocalPlayerPreferences,
      TrailerSettingsDataStore trailerSettingsDataStore, AddonRepository addonRepository,
      PluginManager pluginManager, TorrentSettings torrentSettings, TorrentService torrentService) {
    return new PlaybackSettingsViewModel(playerSettingsDataStore, deviceLocalPlayerPreferences, trailerSettingsDataStore, addonRepository, pluginManager, torrentSettings, torrentService);
  }
}
