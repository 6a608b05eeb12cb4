package com.sysalin.tv.core.torrent

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// A corrupted settings file is replaced with empty preferences instead of failing.
private val Context.torrentDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "torrent_settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)

/**
 * Peer-to-peer streaming settings, kept in their own DataStore file.
 */
class TorrentSettings(private val context: Context) {
    val settings: Flow<TorrentSettingsData> = context.torrentDataStore.data.map { prefs ->
        val defaults = TorrentSettingsData()
        TorrentSettingsData(
            p2pEnabled = prefs[P2P_ENABLED] ?: defaults.p2pEnabled,
            hideTorrentStats = prefs[HIDE_TORRENT_STATS] ?: defaults.hideTorrentStats,
            torrentProfile = prefs[TORRENT_PROFILE]
                ?.let { stored -> TorrentProfile.entries.firstOrNull { it.name == stored } }
                ?: defaults.torrentProfile,
            cacheSize = prefs[CACHE_SIZE_MB] ?: defaults.cacheSize,
        )
    }

    suspend fun current(): TorrentSettingsData = settings.first()

    suspend fun setP2pEnabled(enabled: Boolean) {
        context.torrentDataStore.edit { it[P2P_ENABLED] = enabled }
    }

    suspend fun setHideTorrentStats(hidden: Boolean) {
        context.torrentDataStore.edit { it[HIDE_TORRENT_STATS] = hidden }
    }

    suspend fun setTorrentProfile(profile: TorrentProfile) {
        context.torrentDataStore.edit { it[TORRENT_PROFILE] = profile.name }
    }

    suspend fun setCacheSize(megabytes: Int) {
        context.torrentDataStore.edit { it[CACHE_SIZE_MB] = megabytes.coerceAtLeast(MIN_CACHE_SIZE_MB) }
    }

    private companion object {
        val P2P_ENABLED = booleanPreferencesKey("p2p_enabled")
        val HIDE_TORRENT_STATS = booleanPreferencesKey("hide_torrent_stats")
        val TORRENT_PROFILE = stringPreferencesKey("torrent_profile")
        val CACHE_SIZE_MB = intPreferencesKey("cache_size_mb")
        const val MIN_CACHE_SIZE_MB = 256
    }
}
