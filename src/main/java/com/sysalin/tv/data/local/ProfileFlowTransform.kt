package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ProfileFlowTransform(
    private val store: LayoutPreferenceDataStore,
    private val extract: (Preferences) -> Any?
) {
    // Switches to the layout settings store of the given profile and re-emits its mapped values.
    suspend fun invoke(collector: FlowCollector<Any?>, profileId: Any?) {
        // The profile id must arrive as a Number; any other type throws ClassCastException here.
        val pid = (profileId as Number).toInt()
        // Each profile gets its own "layout_settings" store, so values never mix between profiles.
        val ds = store.factory.get(pid, "layout_settings")
        collector.emitAll(ProfileFlowMapFlow(ds.data, extract))
    }
}
