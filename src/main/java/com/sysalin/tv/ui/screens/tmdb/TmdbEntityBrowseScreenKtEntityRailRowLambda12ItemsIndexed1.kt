/*
 * Turns an (index, item) key function into an index-only one by reading the item at that index
 * from items.
 */
package com.sysalin.tv.ui.screens.tmdb

class TmdbEntityBrowseScreenKtEntityRailRowLambda12ItemsIndexed1(
private val key: (Int, Any?) -> Any?,
private val items: List<Any?>,
) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Any?> {
    override fun invoke(index: Int): Any? = key.invoke(index, items[index])
}
