package com.sysalin.tv.ui.screens.youtube

// Item key for the video list.
class YoutubeMobileScreenItemKey(
    private val key: (Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * This key depends on the supplied function and throws for an index out of range.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
