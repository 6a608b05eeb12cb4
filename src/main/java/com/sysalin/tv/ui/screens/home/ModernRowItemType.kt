/*
 * Gives each row item a content type for lazy list reuse. Continue-watching cards, collection
 * folders, placeholders and real catalog entries each get their own type, and real catalog entries
 * are split further by item type.
 */
package com.sysalin.tv.ui.screens.home

import kotlin.NoWhenBranchMatchedException

internal class ModernRowItemType(
    private val items: List<ModernCarouselItem>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        val payload = this.items.get(index).payload
        return when {
            payload is ModernPayload.ContinueWatching -> "modern_cw_card"
            payload is ModernPayload.Catalog -> {
                // Catalog items with this id prefix share one placeholder type, whatever their
                // itemType.
                if (payload.itemId.startsWith("__placeholder_")) {
                    "placeholder"
                } else {
                    payload.itemType
                }
            }
            payload is ModernPayload.CollectionFolder -> "modern_collection_folder_card"
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
