package com.sysalin.tv;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import com.sysalin.tv.core.tmdb.TmdbService;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;
import com.sysalin.tv.domain.repository.LibraryRepository;
import com.sysalin.tv.domain.repository.MetaRepository;
import com.sysalin.tv.domain.repository.WatchProgressRepository;
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.navigation.IptvNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.account.AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.party.PartyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.player.PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.search.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TraktViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.sysalin.tv.updater.UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

/**
 * The container for the app's component implementations. ViewModelCImpl is nested here and refers
 * to SingletonCImpl and ActivityRetainedCImpl by name.
 */
public final class DaggerSysalinApplication_HiltComponents_SingletonC {
  /**
   * The ViewModel-scoped component. It holds one Provider per ViewModel, published through the
   * key-name map, and reaches app-wide dependencies through singletonCImpl. The Provider fields
   * are package-private and raw-typed, and the constructor does not assign them.
   */
  public static final class ViewModelCImpl extends SysalinApplication_HiltComponents.ViewModelC {
    /**
     * A self-reference kept so that child providers can be given this component under the same
     * field name as the parent components.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    Provider accountViewModelProvider;

    Provider addonManagerViewModelProvider;

    Provider advancedSettingsViewModelProvider;

    Provider ambientModeSettingsViewModelProvider;

    Provider ambientModeViewModelProvider;

    Provider animeSkipSettingsViewModelProvider;

    Provider castDetailViewModelProvider;

    Provider catalogOrderViewModelProvider;

    Provider collectionEditorViewModelProvider;

    Provider collectionManagementViewModelProvider;

    Provider debridSettingsViewModelProvider;

    Provider debugSettingsViewModelProvider;

    Provider experienceModeSelectionViewModelProvider;

    Provider experienceModeSettingsViewModelProvider;

    Provider folderDetailViewModelProvider;

    Provider homeViewModelProvider;

    Provider iptvAccountProfileViewModelProvider;

    Provider iptvNavViewModelProvider;

    Provider layoutSettingsViewModelProvider;

    Provider libraryServersViewModelProvider;

    Provider libraryViewModelProvider;

    Provider mDBListSettingsViewModelProvider;

    Provider mdbListTrackerViewModelProvider;

    Provider mediaServersViewModelProvider;

    Provider metaDetailsViewModelProvider;

    Provider partyViewModelProvider;

    Provider playbackAvailabilityViewModelProvider;

    Provider playbackSettingsViewModelProvider;

    Provider playerViewModelProvider;

    Provider pluginViewModelProvider;

    Provider posterOptionsViewModelProvider;

    Provider profileSelectionViewModelProvider;

    Provider profileSettingsViewModelProvider;

    Provider searchViewModelProvider;

    Provider serverCatalogViewModelProvider;

    Provider serverConnectionViewModelProvider;

    Provider simklSettingsViewModelProvider;

    Provider streamScreenViewModelProvider;

    Provider supportersContributorsViewModelProvider;

    Provider themeSettingsViewModelProvider;

    Provider tmdbEntityBrowseViewModelProvider;

    Provider tmdbSettingsViewModelProvider;

    Provider trackingSettingsViewModelProvider;

    Provider traktViewModelProvider;

    Provider updateViewModelProvider;

    /**
     * savedStateHandleParam and viewModelLifecycleParam are accepted but not stored. Nothing in
     * this class can hand a SavedStateHandle or lifecycle to a ViewModel. Only the parent
     * component references are kept.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Builds the map from each ViewModel's key name to the Provider that creates it. The keys are
     * class-name strings taken from the LazyMapKey holders, not Class objects, so building the map
     * does not load the ViewModel classes. Each call builds a new immutable map. The entries
     * follow the alphabetical order of the ViewModel names; ImmutableMap keeps insertion order, so
     * iteration follows this list.
     */
    public ImmutableMap hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      // The expected size of 45 equals the number of put calls below. Keep the two in step when an
      // entry is added or removed. A wrong size only changes how much the builder allocates up
      // front; it does not change what the map contains.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(45);
      // ImmutableMap.Builder.put throws NullPointerException on a null key or value. Every
      // Provider field read below must be assigned before this method runs, or the whole map fails
      // on the first null one.
      builder.put(AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, accountViewModelProvider);
      builder.put(AddonManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, addonManagerViewModelProvider);
      builder.put(AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, advancedSettingsViewModelProvider);
      builder.put(AmbientModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ambientModeSettingsViewModelProvider);
      builder.put(AmbientModeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ambientModeViewModelProvider);
      builder.put(AnimeSkipSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, animeSkipSettingsViewModelProvider);
      builder.put(CastDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, castDetailViewModelProvider);
      builder.put(CatalogOrderViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, catalogOrderViewModelProvider);
      builder.put(CollectionEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, collectionEditorViewModelProvider);
      builder.put(CollectionManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, collectionManagementViewModelProvider);
      builder.put(DebridSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, debridSettingsViewModelProvider);
      builder.put(DebugSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, debugSettingsViewModelProvider);
      builder.put(ExperienceModeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, experienceModeSelectionViewModelProvider);
      builder.put(ExperienceModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, experienceModeSettingsViewModelProvider);
      builder.put(FolderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, folderDetailViewModelProvider);
      builder.put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeViewModelProvider);
      builder.put(IptvAccountProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, iptvAccountProfileViewModelProvider);
      builder.put(IptvNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, iptvNavViewModelProvider);
      builder.put(LayoutSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, layoutSettingsViewModelProvider);
      builder.put(LibraryServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, libraryServersViewModelProvider);
      builder.put(LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, libraryViewModelProvider);
      builder.put(MDBListSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mDBListSettingsViewModelProvider);
      builder.put(MdbListTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mdbListTrackerViewModelProvider);
      builder.put(MediaServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mediaServersViewModelProvider);
      builder.put(MetaDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, metaDetailsViewModelProvider);
      builder.put(PartyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, partyViewModelProvider);
      builder.put(PlaybackAvailabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, playbackAvailabilityViewModelProvider);
      builder.put(PlaybackSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, playbackSettingsViewModelProvider);
      builder.put(PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, playerViewModelProvider);
      builder.put(PluginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, pluginViewModelProvider);
      builder.put(PosterOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, posterOptionsViewModelProvider);
      builder.put(ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileSelectionViewModelProvider);
      builder.put(ProfileSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileSettingsViewModelProvider);
      builder.put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, searchViewModelProvider);
      builder.put(ServerCatalogViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, serverCatalogViewModelProvider);
      builder.put(ServerConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, serverConnectionViewModelProvider);
      builder.put(SimklSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, simklSettingsViewModelProvider);
      builder.put(StreamScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, streamScreenViewModelProvider);
      builder.put(SupportersContributorsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, supportersContributorsViewModelProvider);
      builder.put(ThemeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, themeSettingsViewModelProvider);
      builder.put(TmdbEntityBrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, tmdbEntityBrowseViewModelProvider);
      builder.put(TmdbSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, tmdbSettingsViewModelProvider);
      builder.put(TrackingSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, trackingSettingsViewModelProvider);
      builder.put(TraktViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, traktViewModelProvider);
      builder.put(UpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, updateViewModelProvider);
      // buildOrThrow rejects duplicate keys with IllegalArgumentException instead of keeping one
      // of them. Two bindings that share a lazyClassKeyName string would fail here when the map is
      // built, not when the app starts.
      return builder.buildOrThrow();
    }

    /**
     * Each call resolves the five singleton-scoped dependencies again through their providers. How
     * often those providers build new instances depends on their own scoping, not on this method.
     */
    public PosterOptionsController posterOptionsController() {
      // A new PosterOptionsController is created on every call, and nothing here caches it. Only
      // the arguments come from the singleton component's providers. The arguments are the
      // application context, then the library, watch-progress and meta repositories, the
      // watched-series state holder and the TMDB service. This order must match the controller's
      // constructor. The casts are needed because the providers are raw Provider types, and get()
      // returns Object.
      return new PosterOptionsController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (LibraryRepository) singletonCImpl.libraryRepositoryImplProvider.get(), (WatchProgressRepository) singletonCImpl.watchProgressRepositoryImplProvider.get(), (MetaRepository) singletonCImpl.metaRepositoryImplProvider.get(), (WatchedSeriesStateHolder) singletonCImpl.watchedSeriesStateHolderProvider.get(), (TmdbService) singletonCImpl.tmdbServiceProvider.get());
    }

    /**
     * Dispatches on an integer id instead of using one Provider class per binding. It keeps
     * references to all three component levels so that a binding could reach dependencies at any
     * scope. T is not checked against what get() would return, because the class implements the
     * raw Provider type.
     */
    public static final class SwitchingProvider<T> implements Provider {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects which binding this provider stands for. The same value is reported in the
       * AssertionError from get(), which is the only place it is read.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Every call throws AssertionError carrying the id, whatever the id is. Any Provider built
        // from this class therefore fails the moment it is resolved, so it must not be handed out
        // where get() will be called.
        throw new AssertionError(id);
      }
    }
  }
}
