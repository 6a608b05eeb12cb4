/*
 * Toggles one list's visibility in the snapshot library; showing refetches its items, and an
 * unchanged visibility returns the same snapshot.
 */
package com.sysalin.tv.data.mdblist

internal suspend fun MdbListLibraryService.setListVisibleSnapshot(
    snapshot: MdbListSyncSnapshot,
    key: String,
    visible: Boolean,
    scope: MdbListAuthScope
): Pair<MdbListSyncSnapshot, Unit> {
    val library = snapshot.library ?: throw MdbListDecodingException()

    // Only keys among the library's list options can be toggled.
    if (library.listOptions().none { it.key == key }) {
        throw IllegalArgumentException("This list is no longer available")
    }

    // Visible means not hidden, so hiding a hidden key returns early.
    val isVisible = key !in library.hiddenListKeys
    if (isVisible == visible) return snapshot to Unit

    val next = if (visible) {
        // Showing a list again reloads its items from MDBList.
        val items = MdbListLibraryRemote(api, scope).items(key)
        library.copy(
            itemsByList = library.itemsByList + (key to items),
            hiddenListKeys = library.hiddenListKeys - key
        )
    } else {
        // Hiding also drops the list's cached items and added orders.
        library.copy(
            itemsByList = library.itemsByList - key,
            addedOrders = library.addedOrders - key,
            hiddenListKeys = library.hiddenListKeys + key
        )
    }

    return snapshot.copy(library = next) to Unit
}
