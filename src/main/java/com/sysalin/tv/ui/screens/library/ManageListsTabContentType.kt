/*
 * Maps a list index to the content type that contentType gives for the tab at that index.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.domain.model.LibraryListTab

class ManageListsTabContentType(
    private val contentType: (LibraryListTab) -> Any?,
    private val items: List<LibraryListTab>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
