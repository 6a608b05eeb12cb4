/*
 * When invoked, asks the store to migrate the profile whose id was fixed at construction, and
 * emits nothing itself.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LibassRenderTypeMigration(private val store: PlayerSettingsDataStore, private val pid: Int) {
    suspend operator fun invoke(collector: FlowCollector<Preferences>) {
        store.migrateProfile(pid)
    }
}
