/*
 * A shared stateless key function that ignores its argument and always returns null.
 */
package com.sysalin.tv.ui.screens.plugin

class PluginScreenContentItemsNullKey : (Any?) -> Void? {

    override fun invoke(obj: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = PluginScreenContentItemsNullKey()
    }
}
