/*
 * Outcomes of setting a profile PIN; Failure carries the error raised.
 */
package com.sysalin.tv.core.sync

sealed class SetProfilePinResult {
    object Success : SetProfilePinResult()

    object CurrentPinRequired : SetProfilePinResult()

    data class Failure(val throwable: Throwable) : SetProfilePinResult()
}
