/*
 * Persists, in the experience mode data store, that addon setup was skipped.
 */
package com.sysalin.tv

suspend fun skipAddonSetup(activity: MainActivity) {
    activity.experienceModeDataStore.setAddonSetupSkipped(true)
}
