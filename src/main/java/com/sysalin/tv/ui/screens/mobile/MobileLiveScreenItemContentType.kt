/*
 * Gives a lazy list the content type at an index by applying contentType to items[index].
 */
package com.sysalin.tv.ui.screens.mobile

class MobileLiveScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    override fun invoke(index: Any?): Any? {
        // The Any overload needs a Number; an out-of-range index throws.
        return invoke((index as Number).toInt())
    }
}
