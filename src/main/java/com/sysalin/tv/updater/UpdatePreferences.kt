package com.sysalin.tv.updater

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate creates one DataStore per process for the "update_settings" file name.
 */
private val Context.updateDataStore by preferencesDataStore(name = "update_settings")

/**
 * The updater's settings and state: automatic install and update banner switches, the channel,
 * the tag the user ignores, and the APK downloaded for the next install.
 */
class UpdatePreferences(private val context: Context) {
    private val autoInstallKey = booleanPreferencesKey("auto_install_enabled")
    private val updateBannerKey = booleanPreferencesKey("update_banner_enabled")
    private val channelKey = stringPreferencesKey("update_channel")
    private val ignoredTagKey = stringPreferencesKey("ignored_tag")
    private val lastCheckAtKey = longPreferencesKey("last_check_at_ms")
    private val autoInstalledTagKey = stringPreferencesKey("auto_installed_tag")
    private val downloadedTagKey = stringPreferencesKey("downloaded_tag")
    private val downloadedPathKey = stringPreferencesKey("downloaded_path")

    /** Off until the user turns it on: installs need the install-packages permission. */
    val autoInstallEnabled: Flow<Boolean> = context.updateDataStore.data.map { it[autoInstallKey] ?: false }

    val updateBannerEnabled: Flow<Boolean> = context.updateDataStore.data.map { it[updateBannerKey] ?: true }

    val ignoredTag: Flow<String?> = context.updateDataStore.data.map { it[ignoredTagKey] }

    /** The stored channel; the first call stores and returns [UpdateChannel.STABLE]. */
    suspend fun getOrInitializeUpdateChannel(): UpdateChannel {
        val stored = context.updateDataStore.data.first()[channelKey]
        UpdateChannel.entries.firstOrNull { it.name == stored }?.let { return it }
        context.updateDataStore.edit { it[channelKey] = UpdateChannel.STABLE.name }
        return UpdateChannel.STABLE
    }

    suspend fun setLastCheckAtMs(timeMs: Long) {
        context.updateDataStore.edit { it[lastCheckAtKey] = timeMs }
    }

    suspend fun setAutoInstalledTag(tag: String) {
        context.updateDataStore.edit { it[autoInstalledTagKey] = tag }
    }

    /** The downloaded update as (tag, APK path), or null when none is recorded. */
    fun getDownloadedUpdate(): Flow<Pair<String, String>?> = context.updateDataStore.data.map { prefs ->
        val tag = prefs[downloadedTagKey] ?: return@map null
        val path = prefs[downloadedPathKey] ?: return@map null
        tag to path
    }

    /** Records the downloaded update; a null tag or path clears the record. */
    suspend fun setDownloadedUpdate(tag: String?, path: String?) {
        context.updateDataStore.edit { prefs ->
            if (tag == null || path == null) {
                prefs.remove(downloadedTagKey)
                prefs.remove(downloadedPathKey)
            } else {
                prefs[downloadedTagKey] = tag
                prefs[downloadedPathKey] = path
            }
        }
    }
}
