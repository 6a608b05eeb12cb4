/*
 * Gives every index a null content type, but still indexes items, so an out-of-range index throws.
 */
package com.sysalin.tv.ui.screens.detail

class CastItemsContentTypeFunction(
    private val items: List<kotlin.Any?>
) : (Int) -> kotlin.Any? {
    override fun invoke(p1: Int): kotlin.Any? {
        items[p1]
        return null
    }
}
