/*
 * Gives a lazy list the key at an index by applying key to items[index].
 */
package com.sysalin.tv.ui.screens.mobile

class MobileLiveScreenItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }

    override fun invoke(index: Any?): Any? {
        // Non-Number arguments fail the cast; out-of-range indices throw.
        return invoke((index as Number).toInt())
    }
}
