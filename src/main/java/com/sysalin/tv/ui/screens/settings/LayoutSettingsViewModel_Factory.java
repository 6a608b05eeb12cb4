/*
 * Builds LayoutSettingsViewModel from seven dependencies held as Dagger Providers: create stores
 * the providers, get resolves each one and passes the results to newInstance, which calls the
 * constructor. Nothing is cached, so each get() call constructs a new view model, while whether
 * the dependencies themselves are shared depends on the providers passed in. newInstance can also
 * be called directly with objects already in hand, skipping the providers.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;
import com.sysalin.tv.data.local.TraktSettingsDataStore;
import com.sysalin.tv.domain.repository.AddonRepository;
import com.sysalin.tv.domain.repository.MetaRepository;

import dagger.internal.Provider;

public final class LayoutSettingsViewModel_Factory implements Provider<LayoutSettingsViewModel> {
  /**
   * Provider of the Android Context passed first to the constructor; which Context it returns is
   * decided by whatever supplies this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider;

  private final Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider;

  private final Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider;

  private final Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<MetaRepository> metaRepositoryProvider;

  /**
   * Private, so instances come only from create; the providers are stored as given, with no null
   * checks.
   */
  private LayoutSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.layoutPreferenceDataStoreProvider = layoutPreferenceDataStoreProvider;
    this.streamBadgeSettingsDataStoreProvider = streamBadgeSettingsDataStoreProvider;
    this.traktSettingsDataStoreProvider = traktSettingsDataStoreProvider;
    this.trailerSettingsDataStoreProvider = trailerSettingsDataStoreProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.metaRepositoryProvider = metaRepositoryProvider;
  }

  @Override
  public LayoutSettingsViewModel get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order,
    // context first and metaRepository last; an exception from any one stops construction before
    // the view model exists.
    return newInstance(contextProvider.get(), layoutPreferenceDataStoreProvider.get(), streamBadgeSettingsDataStoreProvider.get(), traktSettingsDataStoreProvider.get(), trailerSettingsDataStoreProvider.get(), addonRepositoryProvider.get(), metaRepositoryProvider.get());
  }

  /**
   * Each call returns a new factory wrapping the given providers; unlike the key factories, there
   * is no shared instance.
   */
  public static LayoutSettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LayoutPreferenceDataStore> layoutPreferenceDataStoreProvider,
      Provider<StreamBadgeSettingsDataStore> streamBadgeSettingsDataStoreProvider,
      Provider<TraktSettingsDataStore> traktSettingsDataStoreProvider,
      Provider<TrailerSettingsDataStore> trailerSettingsDataStoreProvider,
      Provider<AddonRepository> addonRepositoryProvider,
      Provider<MetaRepository> metaRepositoryProvider) {
    return new LayoutSettingsViewModel_Factory(contextProvider, layoutPreferenceDataStoreProvider, streamBadgeSettingsDataStoreProvider, traktSettingsDataStoreProvider, trailerSettingsDataStoreProvider, addonRepositoryProvider, metaRepositoryProvider);
  }

  /**
   * Builds the view model from ready objects, the same path get takes once it has resolved its
   * seven providers.
   */
  public static LayoutSettingsViewModel newInstance(Context context,
      LayoutPreferenceDataStore layoutPreferenceDataStore,
      StreamBadgeSettingsDataStore streamBadgeSettingsDataStore,
      TraktSettingsDataStore traktSettingsDataStore,
      TrailerSettingsDataStore trailerSettingsDataStore, AddonRepository addonRepository,
      MetaRepository metaRepository) {
    return new LayoutSettingsViewModel(context, layoutPreferenceDataStore, streamBadgeSettingsDataStore, traktSettingsDataStore, trailerSettingsDataStore, addonRepository, metaRepository);
  }
}
