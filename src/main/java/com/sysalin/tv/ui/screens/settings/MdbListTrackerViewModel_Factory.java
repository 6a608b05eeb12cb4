/*
 * Assembles MdbListTrackerViewModel from six dependencies, each supplied by a Dagger Provider:
 * MDBList auth, its auth store, sync, library access, profiles and an Android Context. create
 * wraps the providers in a new factory, and get resolves all six on every call and passes them to
 * newInstance, so no view model is reused between calls.
 */
package com.sysalin.tv.ui.screens.settings;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.mdblist.MdbListAuthRepository;
import com.sysalin.tv.data.mdblist.MdbListAuthStore;
import com.sysalin.tv.data.mdblist.MdbListLibraryService;
import com.sysalin.tv.data.mdblist.MdbListSyncRepository;

import dagger.internal.Provider;

public final class MdbListTrackerViewModel_Factory implements Provider<MdbListTrackerViewModel> {
  private final Provider<MdbListAuthRepository> authProvider;

  private final Provider<MdbListAuthStore> authStoreProvider;

  private final Provider<MdbListSyncRepository> syncProvider;

  private final Provider<MdbListLibraryService> libraryProvider;

  private final Provider<ProfileManager> profilesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private constructor; create is the only way in, and it stores the providers without checking
   * them for null.
   */
  private MdbListTrackerViewModel_Factory(Provider<MdbListAuthRepository> authProvider,
      Provider<MdbListAuthStore> authStoreProvider, Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListLibraryService> libraryProvider, Provider<ProfileManager> profilesProvider,
      Provider<Context> contextProvider) {
    this.authProvider = authProvider;
    this.authStoreProvider = authStoreProvider;
    this.syncProvider = syncProvider;
    this.libraryProvider = libraryProvider;
    this.profilesProvider = profilesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MdbListTrackerViewModel get() {
    // Resolution follows the argument list, auth first and context last, and the constructor runs
    // only after all six values are obtained.
    return newInstance(authProvider.get(), authStoreProvider.get(), syncProvider.get(), libraryProvider.get(), profilesProvider.get(), contextProvider.get());
  }

  public static MdbListTrackerViewModel_Factory create(Provider<MdbListAuthRepository> authProvider,
      Provider<MdbListAuthStore> authStoreProvider, Provider<MdbListSyncRepository> syncProvider,
      Provider<MdbListLibraryService> libraryProvider, Provider<ProfileManager> profilesProvider,
      Provider<Context> contextProvider) {
    return new MdbListTrackerViewModel_Factory(authProvider, authStoreProvider, syncProvider, libraryProvider, profilesProvider, contextProvider);
  }

  /**
   * Parameter order (auth, authStore, sync, library, profiles, context) mirrors both the
   * constructor and the get call above.
   */
  public static MdbListTrackerViewModel newInstance(MdbListAuthRepository auth,
      MdbListAuthStore authStore, MdbListSyncRepository sync, MdbListLibraryService library,
      ProfileManager profiles, Context context) {
    return new MdbListTrackerViewModel(auth, authStore, sync, library, profiles, context);
  }
}
