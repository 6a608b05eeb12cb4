package com.sysalin.tv;

import android.app.Activity;

import com.google.common.collect.ImmutableMap;
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules;
import com.sysalin.tv.ui.components.PlaybackAvailabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel_HiltModules;
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.navigation.IptvNavViewModel_HiltModules;
import com.sysalin.tv.ui.navigation.IptvNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel_HiltModules;
import com.sysalin.tv.ui.screens.ExperienceModeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel_HiltModules;
import com.sysalin.tv.ui.screens.ServerCatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.account.AccountViewModel_HiltModules;
import com.sysalin.tv.ui.screens.account.AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel_HiltModules;
import com.sysalin.tv.ui.screens.account.ServerConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel_HiltModules;
import com.sysalin.tv.ui.screens.addon.AddonManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel_HiltModules;
import com.sysalin.tv.ui.screens.addon.CatalogOrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel_HiltModules;
import com.sysalin.tv.ui.screens.ambient.AmbientModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_HiltModules;
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel_HiltModules;
import com.sysalin.tv.ui.screens.collection.CollectionEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel_HiltModules;
import com.sysalin.tv.ui.screens.collection.CollectionManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel_HiltModules;
import com.sysalin.tv.ui.screens.collection.FolderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.home.HomeViewModel_HiltModules;
import com.sysalin.tv.ui.screens.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel_HiltModules;
import com.sysalin.tv.ui.screens.library.LibraryServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.library.LibraryViewModel_HiltModules;
import com.sysalin.tv.ui.screens.library.LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.party.PartyViewModel_HiltModules;
import com.sysalin.tv.ui.screens.party.PartyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.player.PlayerViewModel_HiltModules;
import com.sysalin.tv.ui.screens.player.PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel_HiltModules;
import com.sysalin.tv.ui.screens.plugin.PluginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel_HiltModules;
import com.sysalin.tv.ui.screens.profile.ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.search.SearchViewModel_HiltModules;
import com.sysalin.tv.ui.screens.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.AmbientModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.DebridSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.DebugSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.ExperienceModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.IptvAccountProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.MediaServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.PlaybackSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.ProfileSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.SupportersContributorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.ThemeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.TmdbSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.settings.TraktViewModel_HiltModules;
import com.sysalin.tv.ui.screens.settings.TraktViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel_HiltModules;
import com.sysalin.tv.ui.screens.stream.StreamScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel_HiltModules;
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.sysalin.tv.updater.UpdateViewModel_HiltModules;
import com.sysalin.tv.updater.UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

public final class DaggerSysalinApplication_HiltComponents_SingletonC {

  /**
   * Activity-scoped component; it holds references to its singleton and activity-retained parents
   * and exposes the view model key map and a view component builder.
   */
  public static final class ActivityCImpl extends SysalinApplication_HiltComponents.ActivityC {
    /**
     * Self-reference handed to child builders so view components can reach this activity
     * component.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    // The activity instance itself is not kept by this component.
    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Builds the map of view model class-key names to the Boolean each KeyModule.provide()
     * returns, one entry per view model bound in this component. Keys are class names as strings
     * rather than Class objects, so the view model classes themselves need not be loaded to build
     * the map.
     */
    public ImmutableMap<String, Boolean> keySetMapOfClassOfAndBooleanBuilder() {
      // The expected size 45 matches the number of put calls below; adding or removing a view
      // model entry without updating it only affects presizing, not correctness.
      ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(45);
      // Entries are added in alphabetical order of view model name; the order is the iteration
      // order of the resulting ImmutableMap, so anything iterating the map sees this sequence.
      builder.put(AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AccountViewModel_HiltModules.KeyModule.provide()));
      builder.put(AddonManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AddonManagerViewModel_HiltModules.KeyModule.provide()));
      builder.put(AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AdvancedSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(AmbientModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AmbientModeSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(AmbientModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AmbientModeViewModel_HiltModules.KeyModule.provide()));
      builder.put(AnimeSkipSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(AnimeSkipSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(CastDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CastDetailViewModel_HiltModules.KeyModule.provide()));
      builder.put(CatalogOrderViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CatalogOrderViewModel_HiltModules.KeyModule.provide()));
      builder.put(CollectionEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CollectionEditorViewModel_HiltModules.KeyModule.provide()));
      builder.put(CollectionManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(CollectionManagementViewModel_HiltModules.KeyModule.provide()));
      builder.put(DebridSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(DebridSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(DebugSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(DebugSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(ExperienceModeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ExperienceModeSelectionViewModel_HiltModules.KeyModule.provide()));
      builder.put(ExperienceModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ExperienceModeSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(FolderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(FolderDetailViewModel_HiltModules.KeyModule.provide()));
      builder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(HomeViewModel_HiltModules.KeyModule.provide()));
      builder.put(IptvAccountProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(IptvAccountProfileViewModel_HiltModules.KeyModule.provide()));
      builder.put(IptvNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(IptvNavViewModel_HiltModules.KeyModule.provide()));
      builder.put(LayoutSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(LayoutSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(LibraryServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(LibraryServersViewModel_HiltModules.KeyModule.provide()));
      builder.put(LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(LibraryViewModel_HiltModules.KeyModule.provide()));
      builder.put(MDBListSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MDBListSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(MdbListTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MdbListTrackerViewModel_HiltModules.KeyModule.provide()));
      builder.put(MediaServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MediaServersViewModel_HiltModules.KeyModule.provide()));
      builder.put(MetaDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(MetaDetailsViewModel_HiltModules.KeyModule.provide()));
      builder.put(PartyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PartyViewModel_HiltModules.KeyModule.provide()));
      builder.put(PlaybackAvailabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PlaybackAvailabilityViewModel_HiltModules.KeyModule.provide()));
      builder.put(PlaybackSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PlaybackSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PlayerViewModel_HiltModules.KeyModule.provide()));
      builder.put(PluginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PluginViewModel_HiltModules.KeyModule.provide()));
      builder.put(PosterOptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(PosterOptionsViewModel_HiltModules.KeyModule.provide()));
      builder.put(ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ProfileSelectionViewModel_HiltModules.KeyModule.provide()));
      builder.put(ProfileSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ProfileSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(SearchViewModel_HiltModules.KeyModule.provide()));
      builder.put(ServerCatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ServerCatalogViewModel_HiltModules.KeyModule.provide()));
      builder.put(ServerConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ServerConnectionViewModel_HiltModules.KeyModule.provide()));
      builder.put(SimklSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(SimklSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(StreamScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(StreamScreenViewModel_HiltModules.KeyModule.provide()));
      builder.put(SupportersContributorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(SupportersContributorsViewModel_HiltModules.KeyModule.provide()));
      builder.put(ThemeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(ThemeSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(TmdbEntityBrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TmdbEntityBrowseViewModel_HiltModules.KeyModule.provide()));
      builder.put(TmdbSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TmdbSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(TrackingSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TrackingSettingsViewModel_HiltModules.KeyModule.provide()));
      builder.put(TraktViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(TraktViewModel_HiltModules.KeyModule.provide()));
      // Each key comes from a separate LazyMapKey class, so two view models sharing a key name
      // would make build() below throw IllegalArgumentException rather than silently keep one
      // value.
      builder.put(UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
          Boolean.valueOf(UpdateViewModel_HiltModules.KeyModule.provide()));
      // Throws on duplicate keys.
      return builder.build();
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Every view component built from this activity shares the same singleton, retained and
      // activity components passed here; the trailing 0 selects the public constructor of
      // ViewCBuilder.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
    }
  }

  /**
   * Builder for the activity component; activity(...) must be called with a non-null Activity
   * before build().
   */
  public static final class ActivityCBuilder implements SysalinApplication_HiltComponents.ActivityC.Builder {
    private Activity activity;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Public entry point taking an extra int that is ignored; it only forwards to the private
     * constructor, which keeps the parent components.
     */
    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, int unused) {
      this(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects a null activity immediately with NullPointerException, so a null never reaches
      // build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public SysalinApplication_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException naming Activity if activity(...) was never called, since
      // the activity field then stays null.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // A new ActivityCImpl is created on each call, so calling build() twice yields two separate
      // components sharing the same parents.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
