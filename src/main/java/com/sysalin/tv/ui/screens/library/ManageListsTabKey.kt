/*
 * Maps a list index to the key that the key function gives for the tab at that index.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.domain.model.LibraryListTab

class ManageListsTabKey(
    private val key: (LibraryListTab) -> Any,
    private val items: List<LibraryListTab>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
