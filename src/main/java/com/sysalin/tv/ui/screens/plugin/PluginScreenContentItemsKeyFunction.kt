/*
 * Turns a list index into an item key by applying the given key function to items[index].
 */
package com.sysalin.tv.ui.screens.plugin

class PluginScreenContentItemsKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return this.key.invoke(this.items[index])
    }
}
