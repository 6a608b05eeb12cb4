/*
 * Builds TrailerPlayerPool objects for Dagger from a Context and two local settings stores, one
 * for the player and one for trailers. Each get resolves the three providers in declaration order
 * and passes the values to the constructor through newInstance. The factory stores nothing else.
 */
package com.sysalin.tv.core.player;

import android.content.Context;

import com.sysalin.tv.data.local.PlayerSettingsDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrailerPlayerPool_Factory implements Provider<TrailerPlayerPool> {
  private final Provider<Context> contextProvider;

  private final Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider;

  // TrailerSettingsDataStore is also an input to PanelUiSettings, and each factory holds its own
  // provider of it.
  private final Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider;

  private TrailerPlayerPool_Factory(Provider<Context> contextProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.playerSettingsDataStoreProvider = playerSettingsDataStoreProvider;
    this.trailerSettingsDataStoreProvider = trailerSettingsDataStoreProvider;
  }

  @Override
  public TrailerPlayerPool get() {
    // Three provider calls and one constructor call per get. An exception from an earlier provider
    // stops the later ones.
    return newInstance(contextProvider.get(), playerSettingsDataStoreProvider.get(), trailerSettingsDataStoreProvider.get());
  }

  public static TrailerPlayerPool_Factory create(Provider<Context> contextProvider,
      Provider<PlayerSettingsDataStore> playerSettingsDataStoreProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider) {
    return new TrailerPlayerPool_Factory(contextProvider, playerSettingsDataStoreProvider, trailerSettingsDataStoreProvider);
  }

  // A direct constructor path that takes the three values in the same order get supplies them.
  public static TrailerPlayerPool newInstance(Context context,
      PlayerSettingsDataStore playerSettingsDataStore,
      TrailerSettingsDataStore trailerSettingsDataStore) {
    return new TrailerPlayerPool(context, playerSettingsDataStore, trailerSettingsDataStore);
  }
}
