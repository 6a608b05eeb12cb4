/*
 * Turns an index into a content type by applying the given function to that list item.
 */
package com.sysalin.tv.ui.screens.plugin

class PluginScreenContentItemsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items[index])
    }
}
