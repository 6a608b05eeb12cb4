/*
 * Content-type lambda that returns null for each index. It still reads items[index], so an
 * out-of-range index throws.
 */
package com.sysalin.tv.ui.screens.settings

internal class StreamRegexItemType(
    private val items: List<Pair<String, String>>
) : (Int) -> Any? {
    // Items share no content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
