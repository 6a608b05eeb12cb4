/*
 * Builds PanelUiSettings objects for Dagger from seven providers: an Android Context, a PanelApi,
 * a ProfileManager and four local stores for theme, layout, trailer and stream badge settings.
 * create stores the providers. Each later get resolves all seven providers and hands the values to
 * newInstance, which runs the PanelUiSettings constructor. Nothing besides the providers is kept,
 * so any sharing of instances comes from how the providers are bound.
 */
package com.sysalin.tv.core.iptv;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.sysalin.tv.data.local.LayoutPreferenceDataStore;
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore;
import com.sysalin.tv.data.local.ThemeDataStore;
import com.sysalin.tv.data.local.TrailerSettingsDataStore;

import dagger.internal.Provider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings across the class, with no effect at
 * run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PanelUiSettings_Factory implements Provider<PanelUiSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<PanelApi> panelApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ThemeDataStore> themeProvider;

  private final Provider<LayoutPreferenceDataStore> layoutProvider;

  private final Provider<TrailerSettingsDataStore> trailerProvider;

  private final Provider<StreamBadgeSettingsDataStore> badgesProvider;

  // Private, so create is the only way in. The providers are stored without a null check, so a
  // null one fails only when get calls it.
  private PanelUiSettings_Factory(Provider<Context> contextProvider,
      Provider<PanelApi> panelApiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<ThemeDataStore> themeProvider, Provider<LayoutPreferenceDataStore> layoutProvider,
      Provider<TrailerSettingsDataStore> trailerProvider,
      Provider<StreamBadgeSettingsDataStore> badgesProvider) {
    this.contextProvider = contextProvider;
    this.panelApiProvider = panelApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.themeProvider = themeProvider;
    this.layoutProvider = layoutProvider;
    this.trailerProvider = trailerProvider;
    this.badgesProvider = badgesProvider;
  }

  @Override
  public PanelUiSettings get() {
    // Arguments are evaluated left to right, so the providers resolve in declaration order. If one
    // throws, the later ones are not called and no PanelUiSettings is built.
    return newInstance(contextProvider.get(), panelApiProvider.get(), profileManagerProvider.get(), themeProvider.get(), layoutProvider.get(), trailerProvider.get(), badgesProvider.get());
  }

  public static PanelUiSettings_Factory create(Provider<Context> contextProvider,
      Provider<PanelApi> panelApiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<ThemeDataStore> themeProvider, Provider<LayoutPreferenceDataStore> layoutProvider,
      Provider<TrailerSettingsDataStore> trailerProvider,
      Provider<StreamBadgeSettingsDataStore> badgesProvider) {
    return new PanelUiSettings_Factory(contextProvider, panelApiProvider, profileManagerProvider, themeProvider, layoutProvider, trailerProvider, badgesProvider);
  }

  // Takes ready values instead of providers, so callers that already hold the dependencies can
  // build a PanelUiSettings without going through get.
  public static PanelUiSettings newInstance(Context context, PanelApi panelApi,
      ProfileManager profileManager, ThemeDataStore theme, LayoutPreferenceDataStore layout,
      TrailerSettingsDataStore trailer, StreamBadgeSettingsDataStore badges) {
    return new PanelUiSettings(context, panelApi, profileManager, theme, layout, trailer, badges);
  }
}
