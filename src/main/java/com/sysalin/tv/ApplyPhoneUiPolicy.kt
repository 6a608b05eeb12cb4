/*
 * Forwards the activity and its actual route to the phone UI policy.
 */
package com.sysalin.tv

import com.sysalin.tv.core.iptv.PhoneUiPolicy

internal suspend fun MainActivity.applyPhoneUiPolicy(actualRoute: String) {
    PhoneUiPolicy.apply(this, actualRoute)
}
