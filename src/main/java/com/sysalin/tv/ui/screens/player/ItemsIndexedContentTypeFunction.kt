/*
 * Gives every index of the list a null content type.
 */
package com.sysalin.tv.ui.screens.player

internal class ItemsIndexedContentTypeFunction(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
