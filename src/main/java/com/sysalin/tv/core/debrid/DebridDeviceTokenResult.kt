package com.sysalin.tv.core.debrid

/** One poll of a debrid device sign-in. */
sealed interface DebridDeviceTokenResult {
    data object Pending : DebridDeviceTokenResult

    data class Authorized(val apiKey: String) : DebridDeviceTokenResult {
        override fun toString(): String = "Authorized"
    }

    data class Failed(val message: String) : DebridDeviceTokenResult
}
