/*
 * Lists the supported tracking providers and parses stored ids back into them.
 */
package com.sysalin.tv.core.tracking

enum class TrackingProviderId(val storageId: String) {
    TRAKT("trakt"),
    SIMKL("simkl"),
    MDBLIST("mdblist");

    companion object {
        fun fromStorage(value: String?): TrackingProviderId? {
            // Null input gives null; otherwise the trimmed value is matched against storageId or
            // the enum name, ignoring case, so " Trakt " finds TRAKT and unknown text gives null.
            val needle = value?.trim() ?: return null
            return entries.firstOrNull { entry ->
                entry.storageId.equals(needle, ignoreCase = true) ||
                    entry.name.equals(needle, ignoreCase = true)
            }
        }
    }
}
