/*
 * Builds PluginViewModel instances for Dagger. create stores three providers, and each get call
 * asks them for a PluginManager, ProfileManager and Context and hands these to newInstance.
 */
package com.sysalin.tv.ui.screens.plugin;

import android.content.Context;

import com.sysalin.tv.core.plugin.PluginManager;
import com.sysalin.tv.core.profile.ProfileManager;

import dagger.internal.Provider;

public final class PluginViewModel_Factory implements Provider<PluginViewModel> {
  private final Provider<PluginManager> pluginManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so a factory can only be made through create.
   */
  private PluginViewModel_Factory(Provider<PluginManager> pluginManagerProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    this.pluginManagerProvider = pluginManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PluginViewModel get() {
    // Nothing is cached, so every call constructs a new view model; arguments are evaluated left
    // to right, so if one provider throws, the later ones are not asked.
    return newInstance(pluginManagerProvider.get(), profileManagerProvider.get(), contextProvider.get());
  }

  public static PluginViewModel_Factory create(Provider<PluginManager> pluginManagerProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<Context> contextProvider) {
    return new PluginViewModel_Factory(pluginManagerProvider, profileManagerProvider, contextProvider);
  }

  public static PluginViewModel newInstance(PluginManager pluginManager,
      ProfileManager profileManager, Context context) {
    return new PluginViewModel(pluginManager, profileManager, context);
  }
}
