/*
 * Maps an index to the key function's result for the item at that position in the captured list.
 */
package com.sysalin.tv.ui.screens.spotify

class `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$2`(
    originalLambdaName_key: Function1<Any?, Any?>,
    originalLambdaName_items: List<*>,
) : Function1<Any?, Any?> {

    internal val key: Function1<Any?, Any?> = originalLambdaName_key
    internal val items: List<*> = originalLambdaName_items

    override fun invoke(o: Any?): Any? {
        return invoke((o as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        // An index outside the list makes get throw before key runs.
        return key.invoke(items.get(i))
    }
}
