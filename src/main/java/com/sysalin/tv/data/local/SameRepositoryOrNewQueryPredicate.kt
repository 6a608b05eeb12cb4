/*
 * Binds a captured value to one of two checks: classId 0 compares PluginRepository values, any
 * other classId tests a query string against a captured LinkedHashSet.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.PluginRepository

internal class SameRepositoryOrNewQueryPredicate(private val captured: Any, private val classId: Int) : (Any?) -> Boolean {
    override fun invoke(arg: Any?): Boolean = when (classId) {
        0 -> PluginDataStore.sameRepositoryPredicate(captured as PluginRepository, arg as PluginRepository)
        else -> SearchHistoryDataStore.seenQueryPredicate(captured as LinkedHashSet<String>, arg as String)
    }
}
