package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.Collection

/** Holder of the removeCollection match, reached through PluginDataStoreLambda0. */
internal object CollectionsDataStoreRemoveCollection2 {
    fun collectionPredicate(collectionId: String, collection: Collection): Boolean = collection.id == collectionId
}
