package com.sysalin.tv.core.sync

/**
 * Page sizes for full and delta fetches; upsert and delete name event kinds.
 */
private const val WATCHED_ITEMS_PAGE_SIZE = 900

private const val WATCHED_ITEMS_DELTA_PAGE_SIZE = 900

private const val WATCHED_ITEM_EVENT_UPSERT = "upsert"

private const val WATCHED_ITEM_EVENT_DELETE = "delete"

private const val TAG = "WatchedItemsSyncService"
