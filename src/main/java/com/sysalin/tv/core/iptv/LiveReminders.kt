/*
 * Keeps the reminder list in memory as a StateFlow, read lazily once from a JSON string in
 * SharedPreferences and rewritten whole after each change. toggle and remove both call load first,
 * so a change made before any explicit load cannot replace stored reminders with an empty list.
 * The list stays sorted by start time after loading and after each toggle that adds an item.
 */
package com.sysalin.tv.core.iptv

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray

/** Persists the reminders a user has toggled, so they survive restarts. Backed by SharedPreferences. */
object LiveReminders {
    private const val PREFS = "live_reminders"
    private const val KEY = "items"

    private val _items = MutableStateFlow<List<LiveReminder>>(emptyList())
    val items: StateFlow<List<LiveReminder>> = _items

    @Volatile
    private var loaded = false

    fun load(context: Context) {
        if (loaded) return
        // The flag is set before reading, so a missing or unparsable stored string is not read
        // again; the next save then overwrites it.
        loaded = true
        val raw = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?: return
        val arr = runCatching { JSONArray(raw) }.getOrNull() ?: return
        val now = System.currentTimeMillis()
        // Null array entries and records that fromJson rejects are skipped.
        val parsed = (0 until arr.length()).mapNotNull { LiveReminder.fromJson(arr.optJSONObject(it) ?: return@mapNotNull null) }
        // Drop reminders that have already ended.
        _items.value = parsed.filter { it.endMillis > now }.sortedBy { it.startMillis }
    }

    fun contains(id: String): Boolean = _items.value.any { it.id == id }

    /** Adds the reminder if absent, removes it if present. Returns true when it's now set. */
    fun toggle(context: Context, reminder: LiveReminder): Boolean {
        load(context)
        // Here "now" means the id is already present, not a time; it picks between removal and
        // insertion.
        val now = contains(reminder.id)
        _items.value = if (now) _items.value.filterNot { it.id == reminder.id } else (_items.value + reminder).sortedBy { it.startMillis }
        // Saves the full list after every toggle; apply writes to disk asynchronously.
        save(context.applicationContext)
        return !now
    }

    fun remove(context: Context, id: String) {
        load(context)
        // Removing an id that is absent leaves the list unchanged but still rewrites the stored
        // list.
        _items.value = _items.value.filterNot { it.id == id }
        save(context.applicationContext)
    }

    private fun save(appContext: Context) {
        val arr = JSONArray()
        _items.value.forEach { arr.put(it.toJson()) }
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply()
    }
}
