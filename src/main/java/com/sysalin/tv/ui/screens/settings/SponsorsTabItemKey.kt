/*
 * Returns the stored key function's result for items[index].
 */
package com.sysalin.tv.ui.screens.settings

class SponsorsTabItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
