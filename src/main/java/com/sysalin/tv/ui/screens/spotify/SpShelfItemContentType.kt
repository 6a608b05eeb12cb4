/*
 * Gives a lazy list the content type for an index by applying contentType to the captured item at
 * that index.
 */
package com.sysalin.tv.ui.screens.spotify

class `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$3`(
    originalLambdaName_contentType: Function1<Any?, Any?>,
    originalLambdaName_items: List<*>,
) : Function1<Any?, Any?> {

    internal val contentType: Function1<Any?, Any?> = originalLambdaName_contentType
    internal val items: List<*> = originalLambdaName_items

    override fun invoke(o: Any?): Any? {
        // The index arrives boxed. A non-Number throws ClassCastException.
        return invoke((o as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        return contentType.invoke(items.get(i))
    }
}
