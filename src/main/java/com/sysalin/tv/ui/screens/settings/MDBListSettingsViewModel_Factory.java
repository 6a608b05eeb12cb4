/*
 * Constructs MDBListSettingsViewModel from a settings data store, the MDBList API and an auth
 * store, each obtained through a Dagger Provider. create keeps the three providers, and get
 * resolves them and hands the results to newInstance, which calls the constructor, so each get()
 * returns a new view model.
 */
package com.sysalin.tv.ui.screens.settings;

import com.sysalin.tv.data.local.MDBListSettingsDataStore;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.remote.api.MDBListApi;

import dagger.internal.Provider;

public final class MDBListSettingsViewModel_Factory implements Provider<MDBListSettingsViewModel> {
  private final Provider<MDBListSettingsDataStore> dataStoreProvider;

  private final Provider<MDBListApi> mdbListApiProvider;

  private final Provider<MdbListAuthStore> authStoreProvider;

  private MDBListSettingsViewModel_Factory(Provider<MDBListSettingsDataStore> dataStoreProvider,
      Provider<MDBListApi> mdbListApiProvider, Provider<MdbListAuthStore> authStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.mdbListApiProvider = mdbListApiProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public MDBListSettingsViewModel get() {
    // Providers are resolved in argument order (data store, API, then auth store), and if one
    // throws, the later ones are never called.
    return newInstance(dataStoreProvider.get(), mdbListApiProvider.get(), authStoreProvider.get());
  }

  public static MDBListSettingsViewModel_Factory create(
      Provider<MDBListSettingsDataStore> dataStoreProvider,
      Provider<MDBListApi> mdbListApiProvider, Provider<MdbListAuthStore> authStoreProvider) {
    return new MDBListSettingsViewModel_Factory(dataStoreProvider, mdbListApiProvider, authStoreProvider);
  }

  public static MDBListSettingsViewModel newInstance(MDBListSettingsDataStore dataStore,
      MDBListApi mdbListApi, MdbListAuthStore authStore) {
    return new MDBListSettingsViewModel(dataStore, mdbListApi, authStore);
  }
}
