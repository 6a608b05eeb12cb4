package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.Collection

/** Holder of the removeCollection match, reached through IdMatchPredicate. */
internal object CollectionIdMatch {
    fun collectionPredicate(collectionId: String, collection: Collection): Boolean = collection.id == collectionId
}
