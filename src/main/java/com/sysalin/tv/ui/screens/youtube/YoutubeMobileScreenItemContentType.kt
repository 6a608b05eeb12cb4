package com.sysalin.tv.ui.screens.youtube

// Content type for the video list; all items share one type.
class YoutubeMobileScreenItemContentType(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read keeps the bounds check, so a bad index throws.
        items[index]
        return null
    }
}
