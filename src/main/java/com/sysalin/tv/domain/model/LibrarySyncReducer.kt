package com.sysalin.tv.domain.model

/**
 * Pure rules of library sync. Items are keyed by type and id (type case-insensitive). A local
 * change waits in the pending queues until a push is acknowledged, and while it waits it wins over
 * whatever the server sends for the same item.
 */
object LibrarySyncReducer {

    /** Drops blank and duplicate entries and keeps the queues consistent with the items. */
    fun sanitize(state: LibrarySyncState): LibrarySyncState {
        val items = itemsByIdentity(state.items)
        val upserts = keysByIdentity(state.pendingUpsertKeys)
        val deletes = keysByIdentity(state.pendingDeleteKeys)
        // An upsert needs its item; an item queued for upsert is not also deleted; a queued
        // delete means the item is gone.
        upserts.keys.retainAll(items.keys)
        upserts.keys.forEach { deletes.remove(it) }
        deletes.keys.forEach { items.remove(it) }
        return state.copy(
            items = items.values.toList(),
            deltaCursorEventId = state.deltaCursorEventId.coerceAtLeast(0L),
            pendingUpsertKeys = upserts.values.toList(),
            pendingDeleteKeys = deletes.values.toList(),
            mutationRevision = state.mutationRevision.coerceAtLeast(0L)
        )
    }

    /** Saves [item] locally and queues it for upload; an unstamped item gets [nowEpochMs]. */
    fun upsertLocal(state: LibrarySyncState, item: SavedLibraryItem, nowEpochMs: Long): LibrarySyncState {
        val current = sanitize(state)
        if (item.id.isBlank() || item.type.isBlank()) return current
        val stored = if (item.addedAt == 0L) item.copy(addedAt = nowEpochMs) else item
        val identity = identityOf(stored.id, stored.type)
        val items = itemsByIdentity(current.items)
        val upserts = keysByIdentity(current.pendingUpsertKeys)
        val deletes = keysByIdentity(current.pendingDeleteKeys)
        items[identity] = stored
        upserts[identity] = LibrarySyncKey(stored.id, stored.type)
        deletes.remove(identity)
        return current.copy(
            items = items.values.toList(),
            pendingUpsertKeys = upserts.values.toList(),
            pendingDeleteKeys = deletes.values.toList(),
            mutationRevision = current.mutationRevision + 1L
        )
    }

    /** Removes an item locally and queues its deletion; an unknown item changes nothing. */
    fun deleteLocal(state: LibrarySyncState, contentId: String, contentType: String): LibrarySyncState {
        val current = sanitize(state)
        val identity = identityOf(contentId, contentType)
        val items = itemsByIdentity(current.items)
        val removed = items.remove(identity) ?: return current
        val upserts = keysByIdentity(current.pendingUpsertKeys)
        val deletes = keysByIdentity(current.pendingDeleteKeys)
        upserts.remove(identity)
        deletes[identity] = LibrarySyncKey(removed.id, removed.type)
        return current.copy(
            items = items.values.toList(),
            pendingUpsertKeys = upserts.values.toList(),
            pendingDeleteKeys = deletes.values.toList(),
            mutationRevision = current.mutationRevision + 1L
        )
    }

    /** Queues every stored item for upload (a full re-push); unchanged queues keep the revision. */
    fun queueAllItemsForPush(state: LibrarySyncState): LibrarySyncState {
        val current = sanitize(state)
        val upserts = keysByIdentity(current.pendingUpsertKeys)
        val deletes = keysByIdentity(current.pendingDeleteKeys)
        var changed = false
        current.items.forEach { item ->
            val identity = identityOf(item.id, item.type)
            if (!upserts.containsKey(identity)) {
                upserts[identity] = LibrarySyncKey(item.id, item.type)
                changed = true
            }
            if (deletes.remove(identity) != null) changed = true
        }
        if (!changed) return current
        return current.copy(
            pendingUpsertKeys = upserts.values.toList(),
            pendingDeleteKeys = deletes.values.toList(),
            mutationRevision = current.mutationRevision + 1L
        )
    }

    /**
     * Replaces the library with the server's full list, keeping pending local changes on top of
     * it. On the very first sync, an empty server list does not wipe a non-empty local library:
     * the local items are kept and queued for upload instead.
     */
    fun applySnapshot(
        currentState: LibrarySyncState,
        remoteItems: kotlin.collections.Collection<SavedLibraryItem>,
        cursorEventId: Long
    ): LibrarySnapshotApplyResult {
        val current = sanitize(currentState)
        val localItems = itemsByIdentity(current.items)
        val upserts = keysByIdentity(current.pendingUpsertKeys)
        val deletes = keysByIdentity(current.pendingDeleteKeys)
        val remote = LinkedHashMap<String, SavedLibraryItem>()
        remoteItems.forEach { item ->
            if (item.id.isBlank() || item.type.isBlank()) return@forEach
            val identity = identityOf(item.id, item.type)
            remote[identity] = item.keepingRicherFieldsOf(localItems[identity])
        }

        val adoptLocal = !current.deltaInitialized && remote.isEmpty() && localItems.isNotEmpty()
        val upsertsChanged: Boolean
        val resultItems: Map<String, SavedLibraryItem>
        if (adoptLocal) {
            val before = upserts.keys.toSet()
            localItems.forEach { (identity, item) -> upserts[identity] = LibrarySyncKey(item.id, item.type) }
            upsertsChanged = upserts.keys != before
            resultItems = localItems
        } else {
            deletes.keys.forEach { remote.remove(it) }
            upserts.keys.forEach { identity -> localItems[identity]?.let { remote[identity] = it } }
            upsertsChanged = false
            resultItems = remote
        }

        return LibrarySnapshotApplyResult(
            state = current.copy(
                items = resultItems.values.toList(),
                deltaCursorEventId = cursorEventId.coerceAtLeast(0L),
                deltaInitialized = true,
                pendingUpsertKeys = upserts.values.toList(),
                pendingDeleteKeys = deletes.values.toList(),
                mutationRevision = current.mutationRevision + if (upsertsChanged) 1L else 0L
            ),
            preservedLocalItems = adoptLocal || upserts.isNotEmpty() || deletes.isNotEmpty()
        )
    }

    /**
     * Applies remote events in event-id order. Events for items with a pending local change are
     * skipped (the local change wins); unknown operations are ignored. The cursor moves to the
     * highest event id seen and never back.
     */
    fun applyDelta(
        state: LibrarySyncState,
        events: kotlin.collections.Collection<LibraryDeltaEvent>
    ): LibraryDeltaApplyResult {
        val current = sanitize(state)
        val items = itemsByIdentity(current.items)
        val pending = keysByIdentity(current.pendingUpsertKeys).keys + keysByIdentity(current.pendingDeleteKeys).keys
        var upserted = 0
        var deleted = 0
        events.sortedBy { it.eventId }.forEach { event ->
            val item = event.item
            if (item.id.isBlank() || item.type.isBlank()) return@forEach
            val identity = identityOf(item.id, item.type)
            if (identity in pending) return@forEach
            when (event.operation.trim().lowercase()) {
                "upsert" -> {
                    items[identity] = item.keepingRicherFieldsOf(items[identity])
                    upserted++
                }
                "delete" -> {
                    items.remove(identity)
                    deleted++
                }
            }
        }
        val cursor = maxOf(current.deltaCursorEventId, events.maxOfOrNull { it.eventId } ?: 0L)
        return LibraryDeltaApplyResult(
            state = current.copy(
                items = items.values.toList(),
                deltaCursorEventId = cursor,
                deltaInitialized = true
            ),
            appliedUpserts = upserted,
            appliedDeletes = deleted
        )
    }

    /**
     * Clears the queues after a successful push, but only if nothing changed since the push read
     * them ([expectedMutationRevision]); otherwise null, and the push must run again.
     */
    fun acknowledgePush(state: LibrarySyncState, expectedMutationRevision: Long): LibrarySyncState? {
        val current = sanitize(state)
        if (current.mutationRevision != expectedMutationRevision) return null
        return current.copy(
            pendingUpsertKeys = emptyList(),
            pendingDeleteKeys = emptyList(),
            mutationRevision = current.mutationRevision + 1L
        )
    }

    private fun identityOf(contentId: String, contentType: String): String =
        "${contentType.trim().lowercase()}:${contentId.trim()}"

    private fun itemsByIdentity(items: kotlin.collections.Collection<SavedLibraryItem>): LinkedHashMap<String, SavedLibraryItem> {
        val result = LinkedHashMap<String, SavedLibraryItem>()
        items.forEach { item ->
            if (item.id.isNotBlank() && item.type.isNotBlank()) result[identityOf(item.id, item.type)] = item
        }
        return result
    }

    private fun keysByIdentity(keys: kotlin.collections.Collection<LibrarySyncKey>): LinkedHashMap<String, LibrarySyncKey> {
        val result = LinkedHashMap<String, LibrarySyncKey>()
        keys.forEach { key ->
            if (key.contentId.isNotBlank() && key.contentType.isNotBlank()) {
                result[identityOf(key.contentId, key.contentType)] = key
            }
        }
        return result
    }

    /**
     * Server rows are often sparser than local ones; fields the server left empty keep their
     * local value so logos, genres and years don't disappear after a pull.
     */
    private fun SavedLibraryItem.keepingRicherFieldsOf(local: SavedLibraryItem?): SavedLibraryItem {
        if (local == null) return this
        return copy(
            logo = logo ?: local.logo,
            description = description?.takeIf { it.isNotBlank() } ?: local.description,
            releaseInfo = releaseInfo?.takeIf { it.isNotBlank() } ?: local.releaseInfo,
            genres = genres.ifEmpty { local.genres },
            imdbRating = imdbRating ?: local.imdbRating
        )
    }
}
