package com.sysalin.tv.ui.screens.youtube

// Content type for the feed chip row; all chips share one type.
internal class YoutubeMobileScreenFeedChipContentType(
    private val items: List<YtFeed>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // This read keeps the bounds check, so a bad index still throws.
        items[index]
        return null
    }
}
