/*
 * Turns an index into a key by applying key to that index and its item.
 */
package com.sysalin.tv.ui.screens.collection

internal class FolderEditorItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
