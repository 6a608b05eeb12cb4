/*
 * Keeps an on-device record of what is opened and how long it really plays, one record set per
 * TasteDomain. begin opens a per-domain Session and bumps the entry's open count, playing starts
 * and stops its clock, and end or the next begin closes it, turning played time into seconds, at
 * most one view past VIEW_AFTER_MS, or a skip. Entries, sessions and save jobs are all guarded by
 * one lock. Every mutation goes through changed, which bumps revision and reschedules that
 * domain's JSON save 1.5 s later.
 */
package com.vellenix.plus.taste

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Empreinte de goût on-device, par domaine : CE QU'ON OUVRE et CE QU'ON ÉCOUTE
 * (vraie durée de lecture). Une vue est créditée après VIEW_AFTER_MS d'écoute cumulée ;
 * un passage est compté si la session se ferme avant SKIP_BEFORE_MS d'écoute.
 * Sauvegarde debouncée 1,5 s, persistée en JSON (cap MAX_ENTRIES par domaine).
 */
object MediaTaste {

    private const val MAX_ENTRIES = 300
    /**
     * A begin for the same id within this window of the session's start keeps the running session
     * and does not count another open.
     */
    private const val SAME_SESSION_MS = 600000L
    private const val SKIP_BEFORE_MS = 10000L
    private const val VIEW_AFTER_MS = 30000L

    @Volatile
    private var prefs: SharedPreferences? = null
    private val lock = Any()
    /**
     * Insertion order is recency order, because begin removes and reinserts the id, so the first
     * key is the least recently opened entry.
     */
    private val entries = HashMap<TasteDomain, LinkedHashMap<String, TasteEntry>>()
    private val sessions = HashMap<TasteDomain, Session>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * At most one pending save per domain; each change cancels and replaces it.
     */
    private val saveJobs = HashMap<TasteDomain, Job>()
    private val _revision = MutableStateFlow(0L)
    val revision: StateFlow<Long> = _revision

    /**
     * playingSince is non-null only while the clock runs, playedMs holds time already collected,
     * and credited keeps a session to one view.
     */
    class Session(val domain: TasteDomain, val id: String, val startedAt: Long) {
        var playedMs: Long = 0
        var playingSince: Long? = null
        var credited = false
    }

    fun init(context: Context) {
        // prefs is assigned only after every domain is loaded, so a non-null value seen outside
        // the lock means entries is filled.
        if (prefs != null) return
        synchronized(lock) {
            if (prefs != null) return
            val sharedPreferences = context.applicationContext.getSharedPreferences("media_taste", Context.MODE_PRIVATE)
            for (domain in TasteDomain.entries) {
                entries[domain] = read(sharedPreferences.getString(domain.key, null))
            }
            prefs = sharedPreferences
        }
    }

    /**
     * Ouverture d'un média : nouvelle session (sauf même id dans SAME_SESSION_MS), ferme la
     * précédente, incrémente les ouvertures et complète titre/auteur/miniature/durée connus.
     */
    fun begin(
        context: Context,
        domain: TasteDomain,
        id: String,
        title: String,
        author: String,
        thumb: String?,
        duration: String? = null,
    ) {
        if (id.isBlank()) return
        init(context)
        val now = SystemClock.elapsedRealtime()
        synchronized(lock) {
            val current = sessions[domain]
            // Returning here leaves opens unchanged when the same media is reopened within the
            // window.
            if (current != null && current.id == id && now - current.startedAt < SAME_SESSION_MS) return
            // The previous session is closed first so its play time and any skip land on its own
            // entry before being replaced.
            close(domain, now)
            sessions[domain] = Session(domain, id, now)
            val map = entries.getValue(domain)
            val old = map.remove(id)
            // Copying the old entry keeps its views, skips and seconds; blank new title or author
            // falls back to the stored one.
            val base = old ?: TasteEntry(id, title, author, thumb)
            map[id] = base.copy(
                title = title.ifBlank { old?.title ?: "" },
                author = author.ifBlank { old?.author ?: "" },
                thumb = thumb?.takeIf { it.isNotBlank() } ?: old?.thumb,
                duration = duration ?: old?.duration,
                opens = (old?.opens ?: 0) + 1,
                lastAt = System.currentTimeMillis(),
            )
            // Les plus anciennes entrées (ordre d'insertion) sautent au-delà du cap.
            while (map.size > MAX_ENTRIES) map.remove(map.keys.first())
            changed(domain)
        }
    }

    /** Suit l'état réel du lecteur : le temps n'est crédité que pendant la lecture. */
    fun playing(domain: TasteDomain, isPlaying: Boolean) {
        val now = SystemClock.elapsedRealtime()
        synchronized(lock) {
            val session = sessions[domain] ?: return
            if (isPlaying) {
                // Repeated true reports do not restart the clock.
                if (session.playingSince == null) session.playingSince = now
                // Each report schedules a check; with 12 000 ms already played, it fires after 18
                // 200 ms. Stale checks exit in creditWhenDue.
                if (!session.credited) creditWhenDue(session, VIEW_AFTER_MS - session.playedMs)
            } else {
                collect(session, now)
            }
        }
    }

    fun end(domain: TasteDomain) {
        synchronized(lock) { close(domain, SystemClock.elapsedRealtime()) }
    }

    /**
     * The open session is dropped without being collected, and the emptied domain is saved.
     */
    fun clear(domain: TasteDomain) {
        synchronized(lock) {
            sessions.remove(domain)
            entries[domain]?.clear()
            changed(domain)
        }
    }

    /**
     * Returns a sorted copy, most recent lastAt first; empty before init.
     */
    fun entries(domain: TasteDomain): List<TasteEntry> =
        synchronized(lock) { (entries[domain]?.values ?: emptyList()).sortedByDescending { it.lastAt } }

    /** Reprend des entrées existantes seulement si le domaine est encore vide. */
    fun importIfEmpty(context: Context, domain: TasteDomain, previous: List<TasteEntry>) {
        init(context)
        synchronized(lock) {
            val map = entries.getValue(domain)
            if (map.isNotEmpty() || previous.isEmpty()) return
            // Oldest first, so insertion order follows lastAt and the cap evicts the oldest.
            for (entry in previous.sortedBy { it.lastAt }) map[entry.id] = entry
            changed(domain)
        }
    }

    /**
     * Totals across all entries of the domain, plus the first author returned by
     * TasteRanker.topAuthors with a limit of one, or null.
     */
    fun summary(domain: TasteDomain): TasteSummary {
        val list = entries(domain)
        return TasteSummary(
            list.sumOf { it.opens },
            list.sumOf { it.views },
            list.sumOf { it.seconds },
            TasteRanker.topAuthors(list, System.currentTimeMillis(), 1).firstOrNull(),
        )
    }

    private fun close(domain: TasteDomain, now: Long) {
        val session = sessions.remove(domain) ?: return
        collect(session, now)
        // A skip needs between 1 and 9 999 ms played without a view; a never-played session counts
        // neither, e.g. 4 s then close adds one skip.
        if (!session.credited && session.playedMs in 1 until SKIP_BEFORE_MS) {
            update(domain, session.id) { it.copy(skips = it.skips + 1) }
        }
    }

    /** Ajoute le temps joué depuis playingSince et crédite la vue au passage du seuil. */
    private fun collect(session: Session, now: Long) {
        val since = session.playingSince ?: return
        session.playingSince = null
        // Clamped so a negative interval cannot reduce playedMs.
        val delta = (now - since).coerceAtLeast(0L)
        session.playedMs += delta
        val credit = !session.credited && session.playedMs >= VIEW_AFTER_MS
        if (credit) session.credited = true
        update(session.domain, session.id) {
            // Seconds are truncated per segment, so three 1.5 s segments add 3, not 4.
            it.copy(views = it.views + if (credit) 1 else 0, seconds = it.seconds + delta / 1000)
        }
    }

    /** Vérifie le seuil de vue sans attendre la pause, si la session est toujours en lecture. */
    private fun creditWhenDue(session: Session, waitMs: Long) {
        scope.launch {
            // The extra 200 ms makes sure playedMs has crossed the threshold when collect runs.
            delay(waitMs.coerceAtLeast(0L) + 200)
            synchronized(lock) {
                // Nothing happens if the session was replaced, closed or paused meanwhile.
                if (sessions[session.domain] !== session || session.playingSince == null) return@launch
                val now = SystemClock.elapsedRealtime()
                collect(session, now)
                // collect stopped the clock; restarting it keeps counting the ongoing playback.
                session.playingSince = now
            }
        }
    }

    private fun update(domain: TasteDomain, id: String, change: (TasteEntry) -> TasteEntry) {
        val map = entries.getValue(domain)
        // Ids no longer in the map, such as entries evicted by the cap, are ignored.
        val entry = map[id] ?: return
        map[id] = change(entry)
        changed(domain)
    }

    private fun changed(domain: TasteDomain) {
        _revision.value = _revision.value + 1
        saveJobs[domain]?.cancel()
        saveJobs[domain] = scope.launch {
            delay(1500)
            // The JSON is built under the lock, but prefs are written outside it; apply persists
            // asynchronously.
            val json = synchronized(lock) { write(entries[domain]?.values ?: emptyList()) }
            prefs?.edit()?.putString(domain.key, json)?.apply()
        }
    }

    private fun read(raw: String?): LinkedHashMap<String, TasteEntry> {
        val map = LinkedHashMap<String, TasteEntry>()
        if (raw.isNullOrBlank()) return map
        // Malformed data stops parsing; entries read before the failure are kept.
        runCatching {
            val arr = JSONArray(raw)
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val id = o.getString("id")
                // Missing text fields become empty, and empty thumb or duration become null,
                // mirroring write.
                map[id] = TasteEntry(id, o.optString("t"), o.optString("a"),
                    o.optString("th").ifBlank { null }, o.optString("d").ifBlank { null },
                    o.optInt("o"), o.optInt("v"), o.optInt("s"),
                    o.optLong("sec"), o.optLong("at"))
            }
        }
        return map
    }

    private fun write(values: Collection<TasteEntry>): String {
        val arr = JSONArray()
        for (e in values) arr.put(JSONObject()
            .put("id", e.id).put("t", e.title).put("a", e.author).put("th", e.thumb ?: "")
            .put("d", e.duration ?: "").put("o", e.opens).put("v", e.views)
            .put("s", e.skips).put("sec", e.seconds).put("at", e.lastAt))
        return arr.toString()
    }
}
