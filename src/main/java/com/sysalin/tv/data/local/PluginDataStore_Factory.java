/*
 * Builds PluginDataStore objects for a dependency graph: create stores four providers, and each
 * get() call pulls one value from each provider, in the order context, Moshi, factory, profile
 * manager, and hands them to newInstance, which calls the constructor. Because get() never keeps
 * its result, every call yields a new PluginDataStore.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import com.sysalin.tv.core.profile.ProfileManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

/**
 * Instances come only from create, since the constructor is private. Nothing here checks for null,
 * so a null provider fails only when get() reads it.
 */
public final class PluginDataStore_Factory implements Provider<PluginDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<ProfileDataStoreFactory> factoryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private PluginDataStore_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PluginDataStore get() {
    return newInstance(contextProvider.get(), moshiProvider.get(), factoryProvider.get(), profileManagerProvider.get());
  }

  public static PluginDataStore_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider, Provider<ProfileDataStoreFactory> factoryProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PluginDataStore_Factory(contextProvider, moshiProvider, factoryProvider, profileManagerProvider);
  }

  public static PluginDataStore newInstance(Context context, Moshi moshi,
      ProfileDataStoreFactory factory, ProfileManager profileManager) {
    return new PluginDataStore(context, moshi, factory, profileManager);
  }
}
