package com.sysalin.tv.data.mdblist

/**
 * The titles a snapshot knows, per type, with their ids merged: two records that share any id
 * (IMDb, TMDB, TVDB or Trakt) are one title, so a record that carries only some ids resolves to
 * the title with all of them.
 */
class MdbListMediaIndex(snapshot: MdbListSyncSnapshot) {
    private val entries = mutableListOf<Pair<MdbListItemType, MdbListMedia>>()

    init {
        snapshot.watched.forEach { add(it.type, it.media) }
        snapshot.playback.forEach { add(it.type, it.media) }
        snapshot.dropped.forEach { add(MdbListItemType.SHOW, it.media) }
    }

    fun add(type: MdbListItemType, media: MdbListMedia) {
        val index = entries.indexOfFirst { (entryType, entry) -> entryType == type && sameTitle(entry.ids, media.ids) }
        if (index < 0) {
            entries += type to media
        } else {
            val known = entries[index].second
            entries[index] = type to MdbListMedia(
                ids = MdbListIds(
                    imdb = known.ids.imdb ?: media.ids.imdb,
                    tmdb = known.ids.tmdb ?: media.ids.tmdb,
                    tvdb = known.ids.tvdb ?: media.ids.tvdb,
                    trakt = known.ids.trakt ?: media.ids.trakt,
                ),
                title = known.title ?: media.title,
                year = known.year ?: media.year,
            )
        }
    }

    /** The known title with these ids, or a title of just these ids. */
    fun resolve(type: MdbListItemType, ids: MdbListIds): MdbListMedia =
        entries.firstOrNull { (entryType, entry) -> entryType == type && sameTitle(entry.ids, ids) }?.second
            ?: MdbListMedia(ids)

    private fun sameTitle(a: MdbListIds, b: MdbListIds): Boolean =
        (a.imdb != null && a.imdb.equals(b.imdb, ignoreCase = true)) ||
            (a.tmdb != null && a.tmdb == b.tmdb) ||
            (a.tvdb != null && a.tvdb == b.tvdb) ||
            (a.trakt != null && a.trakt == b.trakt)
}

/** The snapshot with every watched and paused record naming its title by the merged ids. */
fun normalizeMedia(snapshot: MdbListSyncSnapshot): MdbListSyncSnapshot {
    val index = MdbListMediaIndex(snapshot)
    return snapshot.copy(
        watched = snapshot.watched.map { it.copy(media = index.resolve(it.type, it.media.ids)) },
        playback = snapshot.playback.map { it.copy(media = index.resolve(it.type, it.media.ids)) },
    )
}
