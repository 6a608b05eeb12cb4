/*
 * Builds UpdateViewModel instances from four providers: Context, UpdateRepository,
 * UpdatePreferences and UpdateDownloadStore. create stores them. Each get resolves all four in
 * declaration order before calling newInstance, which calls the view model constructor. No
 * instance is kept, so each get gives a new view model.
 */
package com.sysalin.tv.updater;

import android.content.Context;

import dagger.internal.Provider;

public final class UpdateViewModel_Factory implements Provider<UpdateViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UpdateRepository> updateRepositoryProvider;

  private final Provider<UpdatePreferences> updatePreferencesProvider;

  private final Provider<UpdateDownloadStore> downloadStoreProvider;

  private UpdateViewModel_Factory(Provider<Context> contextProvider,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<UpdatePreferences> updatePreferencesProvider,
      Provider<UpdateDownloadStore> downloadStoreProvider) {
    this.contextProvider = contextProvider;
    this.updateRepositoryProvider = updateRepositoryProvider;
    this.updatePreferencesProvider = updatePreferencesProvider;
    this.downloadStoreProvider = downloadStoreProvider;
  }

  /**
   * Providers are resolved left to right. If resolving the store throws, the context, repository
   * and preferences have already been fetched, but no view model is built.
   */
  @Override
  public UpdateViewModel get() {
    return newInstance(contextProvider.get(), updateRepositoryProvider.get(), updatePreferencesProvider.get(), downloadStoreProvider.get());
  }

  public static UpdateViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<UpdatePreferences> updatePreferencesProvider,
      Provider<UpdateDownloadStore> downloadStoreProvider) {
    return new UpdateViewModel_Factory(contextProvider, updateRepositoryProvider, updatePreferencesProvider, downloadStoreProvider);
  }

  /**
   * Arguments are positional, so their order here must follow the UpdateViewModel constructor.
   */
  public static UpdateViewModel newInstance(Context context,
      UpdateRepository updateRepository, UpdatePreferences updatePreferences,
      UpdateDownloadStore downloadStore) {
    return new UpdateViewModel(context, updateRepository, updatePreferences, downloadStore);
  }
}
