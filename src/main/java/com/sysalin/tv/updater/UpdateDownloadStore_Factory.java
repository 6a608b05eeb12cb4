/*
 * Builds UpdateDownloadStore instances from three providers for the Context, UpdatePreferences and
 * ApkDownloader. create stores them. Each get resolves all three, in that order, and passes them
 * to newInstance, which calls the constructor directly. Each get returns a new store, since this
 * factory keeps no instance.
 */
package com.sysalin.tv.updater;

import android.content.Context;

import dagger.internal.Provider;

public final class UpdateDownloadStore_Factory implements Provider<UpdateDownloadStore> {
  private final Provider<Context> contextProvider;

  private final Provider<UpdatePreferences> updatePreferencesProvider;

  private final Provider<ApkDownloader> apkDownloaderProvider;

  private UpdateDownloadStore_Factory(Provider<Context> contextProvider,
      Provider<UpdatePreferences> updatePreferencesProvider,
      Provider<ApkDownloader> apkDownloaderProvider) {
    this.contextProvider = contextProvider;
    this.updatePreferencesProvider = updatePreferencesProvider;
    this.apkDownloaderProvider = apkDownloaderProvider;
  }

  /**
   * An exception from any provider stops construction, and the providers earlier in the order have
   * already been called by then.
   */
  @Override
  public UpdateDownloadStore get() {
    return newInstance(contextProvider.get(), updatePreferencesProvider.get(), apkDownloaderProvider.get());
  }

  public static UpdateDownloadStore_Factory create(Provider<Context> contextProvider,
      Provider<UpdatePreferences> updatePreferencesProvider,
      Provider<ApkDownloader> apkDownloaderProvider) {
    return new UpdateDownloadStore_Factory(contextProvider, updatePreferencesProvider, apkDownloaderProvider);
  }

  public static UpdateDownloadStore newInstance(Context context,
      UpdatePreferences updatePreferences, ApkDownloader apkDownloader) {
    return new UpdateDownloadStore(context, updatePreferences, apkDownloader);
  }
}
