/*
 * Builds CollectionManagementViewModel objects from three dagger Provider handles: a collections
 * store, a sync service and a Context. create stores them, and get() fetches one value from each
 * on every call. It passes those values to newInstance, which calls the constructor.
 */
package com.sysalin.tv.ui.screens.collection;

import android.content.Context;

import com.sysalin.tv.core.sync.CollectionSyncService;
import com.sysalin.tv.data.local.CollectionsDataStore;

import dagger.internal.Provider;

public final class CollectionManagementViewModel_Factory implements Provider<CollectionManagementViewModel> {
  private final Provider<CollectionsDataStore> collectionsDataStoreProvider;

  private final Provider<CollectionSyncService> collectionSyncServiceProvider;

  private final Provider<Context> contextProvider;

  private CollectionManagementViewModel_Factory(
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider,
      Provider<Context> contextProvider) {
    this.collectionsDataStoreProvider = collectionsDataStoreProvider;
    this.collectionSyncServiceProvider = collectionSyncServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CollectionManagementViewModel get() {
    // The order here is data store, sync service, then context, unlike the other factories in this
    // package that take the context first. It must follow this constructor's parameter order.
    return newInstance(collectionsDataStoreProvider.get(), collectionSyncServiceProvider.get(), contextProvider.get());
  }

  public static CollectionManagementViewModel_Factory create(
      Provider<CollectionsDataStore> collectionsDataStoreProvider,
      Provider<CollectionSyncService> collectionSyncServiceProvider,
      Provider<Context> contextProvider) {
    return new CollectionManagementViewModel_Factory(collectionsDataStoreProvider, collectionSyncServiceProvider, contextProvider);
  }

  public static CollectionManagementViewModel newInstance(
      CollectionsDataStore collectionsDataStore, CollectionSyncService collectionSyncService,
      Context context) {
    // Usable without any handles when the three values are already available; this is the only
    // constructor call in the class.
    return new CollectionManagementViewModel(collectionsDataStore, collectionSyncService, context);
  }
}
