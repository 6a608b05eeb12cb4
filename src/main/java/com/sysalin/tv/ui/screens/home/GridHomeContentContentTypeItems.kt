package com.sysalin.tv.ui.screens.home

/** Content type provider for the home grid: resolves the content type of the entry at the given index. */
internal class GridHomeContentContentTypeItems(
    private val contentType: (Pair<GridItem, String>) -> Any?,
    private val items: List<Pair<GridItem, String>>,
) : (Int) -> Any? {
    /**
     * Reads items by position, so the same list given to the grid must be passed here or content
     * types misalign.
     */
    override fun invoke(it: Int): Any? =
        contentType(items[it])
}
