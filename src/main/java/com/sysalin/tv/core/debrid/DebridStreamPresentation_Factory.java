/*
 * Supplies DebridStreamPresentation objects that need the debrid settings store, the stream badge
 * settings store and a formatter. create keeps three providers, and each get call pulls one value
 * from each, in the order of the constructor's parameters, and hands them to newInstance.
 * newInstance can also be called directly with ready objects, which skips the providers.
 */
package com.sysalin.tv.core.debrid;

import com.sysalin.tv.data.local.DebridSettingsDataStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;

import dagger.internal.Provider;

public final class DebridStreamPresentation_Factory implements Provider<DebridStreamPresentation> {
  private final Provider<DebridSettingsDataStore> dataStoreProvider;

  private final Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider;

  private final Provider<DebridStreamFormatter> formatterProvider;

  private DebridStreamPresentation_Factory(
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<DebridStreamFormatter> formatterProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.streamBadgeSettingsDataStoreProvider = streamBadgeSettingsDataStoreProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public DebridStreamPresentation get() {
    // No result is cached here: every call reaches all three providers and constructs a new
    // presentation object, so any sharing of an instance is left to whatever wraps this factory.
    return newInstance(dataStoreProvider.get(), streamBadgeSettingsDataStoreProvider.get(), formatterProvider.get());
  }

  public static DebridStreamPresentation_Factory create(
      Provider<DebridSettingsDataStore> dataStoreProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<DebridStreamFormatter> formatterProvider) {
    return new DebridStreamPresentation_Factory(dataStoreProvider, streamBadgeSettingsDataStoreProvider, formatterProvider);
  }

  public static DebridStreamPresentation newInstance(DebridSettingsDataStore dataStore,
      StreamBadgeSettingsDataStore streamBadgeSettingsDataStore,
      DebridStreamFormatter formatter) {
    return new DebridStreamPresentation(dataStore, streamBadgeSettingsDataStore, formatter);
  }
}
