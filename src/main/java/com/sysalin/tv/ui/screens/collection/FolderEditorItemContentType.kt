/*
 * Reports a null content type for every index of the lazy list.
 */
package com.sysalin.tv.ui.screens.collection

internal class FolderEditorItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
