/*
 * Sends a folder item's collection id and folder id to the folder detail callback; gridItem must
 * be GridItem.CollectionFolder.
 */
package com.sysalin.tv.ui.screens.home

internal class FolderDetailClick(
    private val onNavigateToFolderDetail: (String, String) -> Unit,
    private val gridItem: GridItem
) {
    operator fun invoke() {
        onNavigateToFolderDetail(
            (gridItem as GridItem.CollectionFolder).collectionId,
            gridItem.folder.id
        )
    }
}
