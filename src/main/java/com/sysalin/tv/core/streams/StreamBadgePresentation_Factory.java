/*
 * Builds a StreamBadgePresentation from a StreamBadgeSettingsDataStore provider: create only
 * stores the provider, and each get() resolves a data store and passes it to newInstance. The
 * factory keeps no instance, so every get() constructs a new presentation object.
 */
package com.sysalin.tv.core.streams;

import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;

import dagger.internal.Provider;

public final class StreamBadgePresentation_Factory implements Provider<StreamBadgePresentation> {
  private final Provider<StreamBadgeSettingsDataStore> dataStoreProvider;

  private StreamBadgePresentation_Factory(Provider<StreamBadgeSettingsDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public StreamBadgePresentation get() {
    // The provider is not null-checked in the constructor, so a null provider given to create
    // fails only here, when get() first runs.
    return newInstance(dataStoreProvider.get());
  }

  public static StreamBadgePresentation_Factory create(
      Provider<StreamBadgeSettingsDataStore> dataStoreProvider) {
    return new StreamBadgePresentation_Factory(dataStoreProvider);
  }

  public static StreamBadgePresentation newInstance(StreamBadgeSettingsDataStore dataStore) {
    return new StreamBadgePresentation(dataStore);
  }
}
