/*
 * Content-type lookup that returns null for every index; the list read still throws for an index
 * outside items.
 */
package com.sysalin.tv.ui.screens.tmdb

class TmdbEntityBrowseScreenKtEntityRailRowLambda12ItemsIndexed2(
private val items: List<Any?>,
) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Any?> {
    // Items have no content type
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
