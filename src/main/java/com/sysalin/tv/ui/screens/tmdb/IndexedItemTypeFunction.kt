package com.sysalin.tv.ui.screens.tmdb

class IndexedItemTypeFunction(private val items: List<Any?>) : Function1<Int, Any?> {
    // All items share one content type; the lookup only validates the index.
    override fun invoke(index: Int): Any? {
        // Throws for an out-of-range index just as the key lookup does.
        this.items[index]
        return null
    }
}
