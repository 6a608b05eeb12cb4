/*
 * Each emitted Int is used as a profile id for the store's migrateProfile, in emission order.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

internal class MigrationCollector(
    private val store: PlayerSettingsDataStore
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        store.migrateProfile(value)
    }
}
