/*
 * Applies the stored content-type function to the item at the given index of items.
 */
package com.sysalin.tv.ui.screens.settings

class ContributorsTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
