/*
 * Binds a captured id string to a predicate: classId 0 checks a PluginRepository argument, any
 * other classId checks a Collection argument.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.PluginRepository

internal class IdMatchPredicate(private val captured: String, private val classId: Int) : (Any?) -> Boolean {
    override fun invoke(arg: Any?): Boolean = when (classId) {
        0 -> PluginDataStore.repositoryPredicate(captured, arg as PluginRepository)
        else -> CollectionIdMatch.collectionPredicate(captured, arg as Collection)
    }
}
