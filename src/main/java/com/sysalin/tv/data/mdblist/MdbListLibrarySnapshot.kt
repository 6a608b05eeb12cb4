package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.serialization.Serializable

/**
 * The user's MDBList lists as last read: every list, the items of the lists shown in the library
 * ([hiddenListKeys] are left out, their items not kept), and for each list the order its items
 * were first seen in, which gives "recently added" its order.
 */
@Serializable
data class MdbListLibrarySnapshot(
    val lists: List<MdbListLibraryList> = emptyList(),
    val itemsByList: Map<String, List<MdbListLibraryItem>> = emptyMap(),
    val addedOrders: Map<String, List<MdbListLibraryOrderItem>> = emptyMap(),
    val hiddenListKeys: Set<String> = emptySet(),
    val syncedAt: Long = 0L,
) {
    fun listOptions(): List<MdbListLibraryListOption> =
        lists.map { MdbListLibraryListOption(it.key, it.name, it.key !in hiddenListKeys) }

    fun visibleTabs(): List<LibraryListTab> =
        lists.filter { it.key !in hiddenListKeys }.map { list ->
            LibraryListTab(
                key = list.key,
                title = list.name,
                type = LibraryListTab.Type.EXTERNAL,
                trackingProviderId = TrackingProviderId.MDBLIST.name,
                isMembershipDestination = false,
            )
        }

    /** The items of the shown lists, each title once, the most recently added first. */
    fun selectedEntries(): List<LibraryEntry> =
        lists.filter { it.key !in hiddenListKeys }
            .flatMap { list -> itemsByList[list.key].orEmpty().map { item -> item to addedAt(list.key, item) } }
            .sortedByDescending { it.second }
            .distinctBy { it.first.contentId }
            .map { (item, addedAt) ->
                LibraryEntry(
                    id = item.contentId, type = item.contentType, name = item.title, poster = null,
                    background = null, logo = null, description = null, releaseInfo = item.year?.toString(),
                    imdbRating = null, genres = emptyList(), addonBaseUrl = null, listedAt = addedAt,
                )
            }

    /** The snapshot without the hidden lists' data. */
    fun visible(): MdbListLibrarySnapshot =
        copy(
            itemsByList = itemsByList.filterKeys { it !in hiddenListKeys },
            addedOrders = addedOrders.filterKeys { it !in hiddenListKeys },
        )

    /** Position of [item] in its list's added order: later additions are larger. */
    private fun addedAt(listKey: String, item: MdbListLibraryItem): Long =
        addedOrders[listKey].orEmpty().indexOfFirst { it.type == item.type && mediaKey(it.ids) == mediaKey(item.ids) }.toLong()
}
