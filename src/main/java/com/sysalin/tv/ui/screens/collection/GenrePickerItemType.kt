package com.sysalin.tv.ui.screens.collection

/**
 * Content-type provider for the genre list; every item has a null content type.
 */
class GenrePickerItemType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the same bounds check as the key provider, although the type is
        // always null.
        items[index]
        return null
    }
}
