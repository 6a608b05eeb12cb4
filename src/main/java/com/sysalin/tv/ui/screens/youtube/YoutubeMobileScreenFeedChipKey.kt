package com.sysalin.tv.ui.screens.youtube

// Item key for the feed chip row.
internal class YoutubeMobileScreenFeedChipKey(
    private val key: (Int, feed: YtFeed) -> Any,
    private val items: List<YtFeed>,
) : Function1<Int, Any> {
    /**
     * Index out of range throws; the key comes from the caller-supplied function.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
