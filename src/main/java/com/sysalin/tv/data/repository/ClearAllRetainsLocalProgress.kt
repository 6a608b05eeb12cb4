/*
 * Answers the clear-all check by asking the provider whether it keeps local progress for the
 * profile.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider

internal fun TrackingProgressProvider.clearAllRetainsLocalProgress(profileId: String): Boolean =
    retainsLocalProgress(profileId)
